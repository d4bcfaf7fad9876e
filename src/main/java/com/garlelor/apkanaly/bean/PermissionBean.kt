package com.garlelor.apkanaly.bean

/**
 * One requested permission of a package. type is a PermissionInfo protection level, or null for a
 * permission this app does not know.
 */
class PermissionBean {
    var name: String? = null
    var info: String? = null
    var type: Int? = null
    var authorized: Boolean = false
    var isDanger: Boolean = false
    var isSystem: Boolean = false
}
