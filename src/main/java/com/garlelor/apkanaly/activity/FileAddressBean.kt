package com.garlelor.apkanaly.activity

/**
 * One crumb of FileActivity's path bar: the folder's name, its path, and the path Back lists.
 */
class FileAddressBean {
    var name: String? = null
    var path: String? = null
    var parentPath: String? = null
}
