/*
 * Holds one .apk file's details in private fields that are filled through separate setters. Only
 * the path, app name, package name and icon have read-only getters, so the file name, size and
 * time are stored but cannot be read from outside the class.
 */
package com.garlelor.apkanaly.bean

import android.graphics.drawable.Drawable

/**
 * One .apk file found in external storage. Filled through its setters; the list reads the
 * icon, name, package name and path.
 */
class ApkFileBean {
    private var mFileName: String? = null
    /**
     * Size and time stay 0 until their setters run.
     */
    private var mSize: Long = 0L
    private var mTime: Long = 0L
    private var mApkPath: String? = null
    private var mApkName: String? = null
    private var mApkPackAgeName: String? = null
    private var mApkIcon: Drawable? = null

    val apkPath: String? get() = mApkPath
    val apkName: String? get() = mApkName
    val apkPackAgeName: String? get() = mApkPackAgeName
    val apkIcon: Drawable? get() = mApkIcon

    fun setFileName(fileName: String?) {
        mFileName = fileName
    }

    fun setSize(size: Long) {
        mSize = size
    }

    fun setTime(time: Long) {
        mTime = time
    }

    fun setApkPath(apkPath: String?) {
        mApkPath = apkPath
    }

    fun setApkName(apkName: String?) {
        mApkName = apkName
    }

    fun setApkPackAgeName(apkPackAgeName: String?) {
        mApkPackAgeName = apkPackAgeName
    }

    fun setApkIcon(apkIcon: Drawable?) {
        mApkIcon = apkIcon
    }
}
