/*
 * Bottom-anchored dialog with a title, an info text and positive and negative buttons whose clicks
 * are passed to a listener the caller supplies. Callers chain the set methods, which only store
 * text, the positive label and cancelability in fields. onCreate inflates the layout, looks up the
 * views, copies the stored values into them and wires the buttons. show() copies the values again,
 * so setters called after the first show take effect on the next show. Neither button dismisses
 * the dialog, so the listener must do that.
 */
package com.garlelor.apkanaly.dialog

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.TextView

import com.garlelor.apkanaly.R

class PermissionDialog(context: Context) : AlertDialog(context, R.style.bottomDialog) {

    private var posBtn: Button? = null
    private var negBtn: Button? = null
    private var titleTx: TextView? = null
    private var infoTx: TextView? = null
    private var title: String? = null
    private var info: String? = null
    private var pos: String? = null
    private var onClickBtnListener: OnClickBtnListener? = null
    private var isCancel: Boolean = true

    /**
     * Both callbacks receive the dialog itself, so the listener can dismiss it or read its state.
     */
    interface OnClickBtnListener {
        /**
         * 确定
         */
        fun onPosClick(dialog: PermissionDialog)

        /**
         * 取消
         */
        fun onNegClick(dialog: PermissionDialog)
    }

    /**
     * Runs on the first show(), before show() calls initData again, so initData runs twice on that
     * first show.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.dialog_permission_layout)
        val window = window
        window?.setGravity(Gravity.BOTTOM)

        initView()

        initData()

        initEvent()
    }

    private fun initEvent() {
        posBtn?.setOnClickListener {
            if (onClickBtnListener != null) {
                onClickBtnListener!!.onPosClick(this)
            }
        }

        negBtn?.setOnClickListener {
            if (onClickBtnListener != null) {
                onClickBtnListener!!.onNegClick(this)
            }
        }
    }

    private fun initData() {
        // The view null checks let initData run safely before initView has found the views. A null
        // stored string leaves the layout's own text in place.
        if (pos != null && posBtn != null) {
            posBtn!!.text = pos
        }
        if (title != null && titleTx != null) {
            titleTx!!.text = title
        }
        if (info != null && infoTx != null) {
            infoTx!!.text = info
        }
        // Applied on every initData call, so a setPermCancelable change before a later show() is
        // honoured.
        setCancelable(isCancel)
    }

    private fun initView() {
        posBtn = findViewById(R.id.perm_d_pos)
        negBtn = findViewById(R.id.perm_d_neg)
        titleTx = findViewById(R.id.perm_d_title)
        infoTx = findViewById(R.id.perm_d_info)
    }

    /**
     * Reapplies the stored values each time the dialog is shown, not only when it is first
     * created.
     */
    override fun show() {
        super.show()
        initData()
    }

    fun setPermTitle(title: String?): PermissionDialog {
        this.title = title
        return this
    }

    fun setPermInfo(info: String?): PermissionDialog {
        this.info = info
        return this
    }

    fun setPermPos(pos: String?): PermissionDialog {
        this.pos = pos
        return this
    }

    fun setOnClickBtnListener(onClickBtnListener: OnClickBtnListener): PermissionDialog {
        this.onClickBtnListener = onClickBtnListener
        return this
    }

    /**
     * Passing false means the back key and outside taps cannot close the dialog; only the listener
     * can.
     */
    fun setPermCancelable(cancel: Boolean): PermissionDialog {
        isCancel = cancel
        return this
    }
}
