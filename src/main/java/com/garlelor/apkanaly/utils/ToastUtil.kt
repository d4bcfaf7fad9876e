/*
 * Shows a short toast, and silently does nothing when either the context or the text is null.
 */
package com.garlelor.apkanaly.utils

import android.content.Context
import android.widget.Toast

object ToastUtil {
    fun toast(context: Context?, info: String?) {
        if (context != null && info != null) {
            // 设置Toast显示文字和时长
            Toast.makeText(context, info, Toast.LENGTH_SHORT).show()
        }
    }
}
