/*
 * Shows an update notice in a custom-styled dialog whose buttons close it, open this app's store
 * listing, or open a fixed web page. Call setUpdateBean before show(), because show() copies
 * ModifyContent into the message view right after super.show(), which runs onCreate on first
 * display and binds that view.
 */
package com.garlelor.apkanaly.update

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.garlelor.apkanaly.R
import com.garlelor.apkanaly.utils.ToastUtil

/**
 * 更新弹出框
 */
class UpdateDialog(context: Context) : AlertDialog(context, R.style.customDialog) {
    private var upDateBean: UpDateBean? = null
    private var messageText: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_update)
        messageText = findViewById(R.id.dialog_message)
        findViewById<Button?>(R.id.dialog_cancel)?.setOnClickListener {
            dismiss()
        }
        findViewById<Button?>(R.id.dialog_market)?.also {
            it.setOnClickListener {
                val uri = Uri.parse("market://details?id=${context.packageName}")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                try {
                    // Dismissing before startActivity closes the dialog even when no store app can
                    // handle the market link and the toast is shown instead.
                    dismiss()
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    ToastUtil.toast(context, context.getString(R.string.no_market))
                }
            }
        }
        findViewById<Button?>(R.id.dialog_link)?.also {
            it.setOnClickListener {
                // Here a failed launch is swallowed with no message.
                dismiss()
                try {
                    val uri = Uri.parse("https://www.apps.example/app?package=apkanaly")
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                }
            }
        }
    }

    fun setUpdateBean(upDateBean: UpDateBean): UpdateDialog {
        this.upDateBean = upDateBean
        return this
    }

    override fun show() {
        super.show()
        // With no bean set, the text is set to null and the view shows nothing.
        messageText?.text = upDateBean?.ModifyContent
    }
}
