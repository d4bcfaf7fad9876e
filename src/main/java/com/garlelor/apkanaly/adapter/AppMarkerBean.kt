package com.garlelor.apkanaly.adapter

import android.graphics.drawable.Drawable

/**
 * 应用市场数据
 */
class AppMarkerBean(
    val name: String? = null,
    val icon: Drawable? = null,
    val packageName: String? = null,
)
