/*
 * Dialog that shows a title and a body text with cancel, share and copy buttons. The set methods
 * store the strings, and onCreate reads them once when the dialog is first created, so values set
 * after the first show do not reach the text views. Share rejects a null body with a toast. Copy
 * passes both strings through even when the body is null, and closes the dialog in either case.
 */
package com.garlelor.apkanaly.dialog

import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.garlelor.apkanaly.R
import com.garlelor.apkanaly.utils.CopyUtil
import com.garlelor.apkanaly.utils.ShareUtil
import com.garlelor.apkanaly.utils.ToastUtil

class ShareCopyDialog(context: Context) : AlertDialog(context, R.style.customDialog) {
    private var mInfo: String? = null
    private var mTitle: String? = null

    fun setMyTitle(title: String?): ShareCopyDialog {
        mTitle = title
        return this
    }

    fun setMyInfo(info: String?): ShareCopyDialog {
        mInfo = info
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_share_copy)

        findViewById<TextView>(R.id.share_copy_title)?.text = mTitle
        findViewById<TextView>(R.id.share_copy_info)?.text = mInfo

        findViewById<Button>(R.id.share_copy_cancel)?.setOnClickListener { dismiss() }
        findViewById<Button>(R.id.share_copy_share)?.setOnClickListener {
            // Only share checks for a null body; an empty string still goes through to ShareUtil.
            if (mInfo == null) {
                ToastUtil.toast(context, context.getString(R.string.no_data))
            } else {
                // Passes the title first and the body second.
                ShareUtil.shareText(context, mTitle, mInfo)
                dismiss()
            }
        }
        findViewById<Button>(R.id.share_copy_copy)?.setOnClickListener {
            // Passes the title first and the body second, as share does.
            CopyUtil.copy(context, mTitle, mInfo)
            dismiss()
        }
    }
}
