/*
 * Mutable holder for one update entry; numbers start at zero, text null.
 */
package com.garlelor.apkanaly.update

class UpDateBean {
    var VersionCode: Int = 0
    var UploadTime: String? = null
    var ModifyContent: String? = null
    var DownloadUrl: String? = null
}
