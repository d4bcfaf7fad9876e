/*
 * Serializable holder for one signing certificate, its signature algorithm name and OID, and
 * fingerprint strings.
 */
package com.garlelor.apkanaly.utils

import java.io.Serializable
import java.security.cert.X509Certificate

class SignInfo : Serializable {
    var cert: X509Certificate? = null
    var sigAlgName: String? = null
    var sigAlgOID: String? = null
    var md5: String? = null
    var sha1: String? = null
    var sha256: String? = null
}
