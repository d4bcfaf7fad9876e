/*
 * Shows a confirm dialog whose title, body text, and the labels and handlers of a cancel and a
 * confirm button are set through chained setters. The setters only store values, and onCreate
 * reads them when the dialog is first created, so they must be called before show. A null title or
 * button label keeps the text from the dialog_tip layout, while a null body clears that text. The
 * dialog registers itself as click listener for both buttons and forwards each click to the stored
 * handler without dismissing itself.
 */
package com.garlelor.apkanaly.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.garlelor.apkanaly.R

/**
 * 提示Dialog
 */

class TipDialog(context: Context) : AlertDialog(context, R.style.customDialog), View.OnClickListener {
    private var mTitle: String? = null   //标题
    private var mInfo: String? = null   //描述
    private var mCancel: String? = null   //取消按钮文字
    private var mConfirm: String? = null   //确认按钮文字
    private var cancelListener: View.OnClickListener? = null  //取消点击事件
    private var confirmListener: View.OnClickListener? = null  //确认点击事件

    /**
     * 设置标题和描述
     */
    fun setMyTitle(title: String?): TipDialog {
        mTitle = title
        return this
    }
    fun setMyInfo(info: String?): TipDialog {
        mInfo = info
        return this
    }

    /**
     * 设置取消按钮
     */
    fun setMyCancel(cancel: String?, listener: View.OnClickListener?): TipDialog {
        mCancel = cancel
        cancelListener = listener
        return this
    }

    /**
     * 设置确定按钮
     */
    fun setMyConfirm(confirm: String?, listener: View.OnClickListener?): TipDialog {
        mConfirm = confirm
        confirmListener = listener
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_tip)

        mTitle?.let {
            findViewById<TextView>(R.id.tip_title)?.text = mTitle
        }
        findViewById<TextView>(R.id.tip_info)?.text = mInfo
        mCancel?.let {
            findViewById<Button>(R.id.tip_cancel)?.text = mCancel
        }
        mConfirm?.let {
            findViewById<Button>(R.id.tip_confirm)?.text = mConfirm
        }

        findViewById<Button>(R.id.tip_cancel)?.setOnClickListener(this)
        findViewById<Button>(R.id.tip_confirm)?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Dispatch by view id; the View is passed on so a handler can tell which button fired.
        when (v?.id) {
            R.id.tip_cancel -> {
                cancelListener?.onClick(v)
            }

            R.id.tip_confirm -> {
                confirmListener?.onClick(v)
            }
        }
    }
}
