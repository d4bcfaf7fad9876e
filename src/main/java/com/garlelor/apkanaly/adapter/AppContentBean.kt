/*
 * Row model for AppContentAdapter, whose convert reads only name, info and isLoading.
 */
package com.garlelor.apkanaly.adapter

import android.graphics.drawable.Drawable

class AppContentBean(
    val name: String? = null,
    var info: String? = null,
    val icon: Drawable? = null,
    var isLoading: Boolean = false,
    val itemType: Int = 0
) {
    var path: String? = null
    var mData: java.util.ArrayList<String>? = null
}
