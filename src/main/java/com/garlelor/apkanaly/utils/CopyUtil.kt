package com.garlelor.apkanaly.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.garlelor.apkanaly.R

object CopyUtil {
    /**
     * Puts text on the clipboard as plain text labelled with title, then confirms with a toast.
     */
    fun copy(context: Context, title: String?, text: String?) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(title, text))
        ToastUtil.toast(context, context.getString(R.string.copy_success))
    }
}
