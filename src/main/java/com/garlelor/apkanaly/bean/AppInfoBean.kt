/*
 * Holds one row of app data for a multi-type list adapter: itemType picks the row's view type, and
 * the remaining fields are plain mutable values filled in after construction.
 */
package com.garlelor.apkanaly.bean

import android.graphics.drawable.Drawable

import com.chad.library.adapter.base.entity.MultiItemEntity

class AppInfoBean(override val itemType: Int, var name: String? = null, var info: String? = null, var typeString: String? = null) : MultiItemEntity {
    var mData: Any? = null

    /** 图标  */
    var icon: Drawable? = null

    var isSystem: Boolean = false
    /** 是否高危  */
    var isDanger: Boolean = false
    var v1: Boolean = false
    var v2: Boolean = false
    var v3: Boolean = false
    var v4: Boolean = false

    var mPackageName: String? = null
}
