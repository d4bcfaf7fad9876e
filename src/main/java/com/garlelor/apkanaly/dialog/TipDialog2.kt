/*
 * Shows a confirm dialog with a third, neutral button in the middle, using the dialog_tip2 layout.
 * Chained setters store the title, the body and each button's label and handler, and onCreate
 * applies them once, so they have to be set before show. A null title or label keeps the layout's
 * own text, while a null body clears it. Clicks on all three buttons come to onClick, which
 * forwards them by view id to the matching handler and does not dismiss the dialog.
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

class TipDialog2(context: Context) : AlertDialog(context, R.style.customDialog), View.OnClickListener {
    private var mTitle: String? = null   //标题
    private var mInfo: String? = null   //描述
    private var mCancel: String? = null   //取消按钮文字
    private var mConfirm: String? = null   //确认按钮文字
    private var mCenter: String? = null   //中立按钮文字
    private var cancelListener: View.OnClickListener? = null  //取消点击事件
    private var confirmListener: View.OnClickListener? = null  //确认点击事件
    private var centerListener: View.OnClickListener? = null  //中立点击事件

    /**
     * 设置标题和描述
     */
    fun setMyTitle(title: String?): TipDialog2 {
        mTitle = title
        return this
    }
    fun setMyInfo(info: String?): TipDialog2 {
        mInfo = info
        return this
    }

    /**
     * 设置取消按钮
     */
    fun setMyCancel(cancel: String?, listener: View.OnClickListener?): TipDialog2 {
        mCancel = cancel
        cancelListener = listener
        return this
    }

    /**
     * 设置确定按钮
     */
    fun setMyConfirm(confirm: String?, listener: View.OnClickListener?): TipDialog2 {
        mConfirm = confirm
        confirmListener = listener
        return this
    }

    /**
     * 设置中立按钮
     */
    fun setMyCenter(center: String?, listener: View.OnClickListener?): TipDialog2 {
        // Label and handler are stored together; passing null for the listener leaves the button
        // inert.
        mCenter = center
        centerListener = listener
        return this
    }

    /**
     * Runs once per dialog instance, so setter calls made after show do not reach the views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_tip2)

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
        mCenter?.let {
            findViewById<Button>(R.id.tip_center)?.text = mCenter
        }

        findViewById<Button>(R.id.tip_cancel)?.setOnClickListener(this)
        findViewById<Button>(R.id.tip_confirm)?.setOnClickListener(this)
        findViewById<Button>(R.id.tip_center)?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Clicks with a null view or any other id fall through, and a button whose listener was
        // never set does nothing.
        when (v?.id) {
            R.id.tip_cancel -> {
                cancelListener?.onClick(v)
            }

            R.id.tip_confirm -> {
                confirmListener?.onClick(v)
            }

            R.id.tip_center -> {
                centerListener?.onClick(v)
            }
        }
    }
}
