/*
 * Reads the first signing certificate of an installed package or of an APK file and fills a
 * SignInfo with its MD5, SHA1 and SHA256 fingerprints, the parsed X.509 certificate, and its
 * signature algorithm name and OID. Both entry points choose the signing API by SDK level and turn
 * any lookup failure into a null array, then share the digest and parsing steps; without a
 * certificate the SignInfo comes back with its defaults.
 */
package com.garlelor.apkanaly.utils

import android.annotation.SuppressLint
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build

import java.io.ByteArrayInputStream
import java.security.InvalidKeyException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

object ApkSignUtil {
    /**
     * 获取包名的签名信息
     */
    @SuppressLint("UseRequiresApi")
    fun getPackageSign(packageName: String, packageManager: PackageManager): SignInfo {
        val signsArr: Array<Signature?>? = try {
            // P is API 28, so only API 29 and newer use GET_SIGNING_CERTIFICATES; Pie and older
            // read the deprecated signatures field.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                val pi: PackageInfo = packageManager.getPackageInfo(
                    packageName,
                    PackageManager.GET_SIGNING_CERTIFICATES
                )
                val signingInfo = pi.signingInfo
                // A null signingInfo throws here, and the catch below turns it, like an unknown
                // package name, into a null array.
                signingInfo!!.apkContentsSigners
            } else {
                val pi: PackageInfo =
                    packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
                pi.signatures
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        val signInfo = SignInfo()
        // Only the first signer is used; getOrNull yields null for an empty array, leaving every
        // SignInfo field at its default.
        val certificate = signsArr?.getOrNull(0)
        if (certificate != null) {
            signInfo.let {
                it.md5 = encryptionType(certificate.toByteArray(), "MD5")
                it.sha1 = encryptionType(certificate.toByteArray(), "SHA1")
                it.sha256 = encryptionType(certificate.toByteArray(), "SHA256")
                // Besides returning the certificate, parseSignature writes sigAlgName and
                // sigAlgOID into the same SignInfo.
                it.cert = parseSignature(certificate.toByteArray(), signInfo)
            }
        }
        return signInfo
    }

    /**
     * 获取安装包的签名信息
     */
    @SuppressLint("UseRequiresApi")
    fun getPackageSignApk(apkPath: String, packageManager: PackageManager): SignInfo {
        val signsArr: Array<Signature?>? = try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                val pi = packageManager.getPackageArchiveInfo(
                    apkPath,
                    PackageManager.GET_SIGNING_CERTIFICATES
                )
                // A null PackageInfo, when the file can't be parsed, also reaches the fallback
                // query through the safe call.
                val signingInfo = pi?.signingInfo
                // 取不到签名证书时退回到旧的签名方式
                signingInfo?.apkContentsSigners
                    ?: packageManager.getPackageArchiveInfo(
                        apkPath, PackageManager.GET_SIGNATURES
                    )?.signatures
            } else {
                val pi: PackageInfo? = packageManager.getPackageArchiveInfo(
                    apkPath, PackageManager.GET_SIGNATURES
                )
                pi?.signatures
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }


        val signInfo = SignInfo()
        val certificate = signsArr?.getOrNull(0)
        if (certificate != null) {
            signInfo.let {
                it.md5 = encryptionType(certificate.toByteArray(), "MD5")
                it.sha1 = encryptionType(certificate.toByteArray(), "SHA1")
                it.sha256 = encryptionType(certificate.toByteArray(), "SHA256")
                it.cert = parseSignature(certificate.toByteArray(), signInfo)
            }
        }
        return signInfo
    }

    /**
     * Decodes the signer's bytes as an X.509 certificate; on a CertificateException it returns
     * null and leaves the algorithm fields unset.
     */
    private fun parseSignature(byteStr: ByteArray, signInfo: SignInfo): X509Certificate? {
        var x509Cert: X509Certificate? = null
        try {
            val certFactory =
                CertificateFactory.getInstance("X.509")
            x509Cert = certFactory
                .generateCertificate(ByteArrayInputStream(byteStr)) as X509Certificate
            signInfo.sigAlgName = x509Cert.getSigAlgName()
            signInfo.sigAlgOID = x509Cert.getSigAlgOID()
        } catch (e: CertificateException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
        } catch (e: InvalidKeyException) {
        } catch (e: UnsupportedOperationException) {
        }
        return x509Cert
    }

    /**
     * Digests the bytes with the named algorithm and writes each digest byte as two lowercase hex
     * digits joined by colons, e.g. bytes 0x0A, 0xFF give "0a:ff". If the algorithm lookup fails,
     * nothing is appended and an empty string comes back.
     */
    private fun encryptionType(byteStr: ByteArray?, type: String): String {
        val digestHexSB = StringBuffer()
        try {
            val md = MessageDigest.getInstance(type)
            md.reset()
            md.update(byteStr)
            val digest = md.digest()
            for (b in digest) {
                // Masking turns signed bytes into 0..255, so -1 becomes 255 and prints "ff"
                // instead of "ffffffff".
                val d = b.toInt() and 0xff
                if (Integer.toHexString(d).length == 1) {
                    digestHexSB.append("0").append(Integer.toHexString(d)).append(":")
                } else {
                    digestHexSB.append(Integer.toHexString(d)).append(":")
                }
            }
            // Drops the colon left after the last byte.
            digestHexSB.deleteCharAt(digestHexSB.lastIndex)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return digestHexSB.toString()
    }
}
