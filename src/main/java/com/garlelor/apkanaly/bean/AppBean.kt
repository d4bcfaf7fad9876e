package com.garlelor.apkanaly.bean

import android.graphics.drawable.Drawable

/**
 * One installed app in the user or system list.
 */
class AppBean {
    var icon: Drawable? = null
    var name: String? = null
    var packageName: String? = null
}
