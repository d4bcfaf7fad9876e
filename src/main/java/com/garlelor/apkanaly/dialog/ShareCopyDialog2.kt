/*
 * Same title, body and cancel, share and copy dialog as ShareCopyDialog, but it uses the
 * dialog_share_copy2 layout. It also passes the two strings to the share and copy helpers in the
 * opposite order. The stored strings are read once in onCreate, so setters called after the first
 * show do not update the views. Share rejects a null body with a toast, while copy passes the
 * strings through unchecked and both close the dialog.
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

class ShareCopyDialog2(context: Context) : AlertDialog(context, R.style.customDialog) {
    private var mInfo: String? = null
    private var mTitle: String? = null

    fun setMyTitle(title: String?): ShareCopyDialog2 {
        mTitle = title
        return this
    }

    fun setMyInfo(info: String?): ShareCopyDialog2 {
        mInfo = info
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_share_copy2)

        findViewById<TextView>(R.id.share_copy_title)?.text = mTitle
        findViewById<TextView>(R.id.share_copy_info)?.text = mInfo

        findViewById<Button>(R.id.share_copy_cancel)?.setOnClickListener { dismiss() }
        findViewById<Button>(R.id.share_copy_share)?.setOnClickListener {
            // Only a null body is rejected here; an empty string is still shared.
            if (mInfo == null) {
                ToastUtil.toast(context, context.getString(R.string.no_data))
            } else {
                // The body goes in the argument position where ShareCopyDialog passes the title,
                // and the title goes where it passes the body.
                ShareUtil.shareText(context, mInfo, mTitle)
                dismiss()
            }
        }
        findViewById<Button>(R.id.share_copy_copy)?.setOnClickListener {
            // Uses the same swapped order as share: the body comes first and the title second.
            CopyUtil.copy(context, mInfo, mTitle)
            dismiss()
        }
    }
}
