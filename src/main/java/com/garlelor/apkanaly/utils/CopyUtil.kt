package com.garlelor.apkanaly.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.garlelor.apkanaly.R

object CopyUtil {
    /**
     * Puts text on the clipboard as plain text labelled with title, then confirms with a toast.
     * A row with no text copies nothing and says so.
     */
    fun copy(context: Context, title: String?, text: String?) {
        if (text == null) {
            ToastUtil.toast(context, context.getString(R.string.no_data))
            return
        }
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(title, text))
        ToastUtil.toast(context, context.getString(R.string.copy_success))
    }
}
