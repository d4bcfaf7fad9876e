/*
 * Permission group row; AppPermissionAdapter shows mData's size as its info and colours it by
 * type.
 */
package com.garlelor.apkanaly.adapter

import com.garlelor.apkanaly.bean.PermissionBean

class AppPermissionBean(
    val name: String? = null,
    var isLoading: Boolean = false,
    val type: Int = 0
) {
    var info: String? = null
    var mData: List<PermissionBean>? = null
}
