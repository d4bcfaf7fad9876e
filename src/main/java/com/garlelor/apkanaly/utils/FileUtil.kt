/*
 * Collects data for the app's lists: installed apps split into user and system groups by three
 * alternative PackageManager queries, the installed store apps, image, media and APK files from
 * storage, plus a millisecond-to-clock formatter and an embedded cover-art loader. APK files
 * become ApkFileBean entries by having PackageManager parse each archive for its package name and
 * icon. The object holds no fields, so every method works only from the Context or path it is
 * given.
 */
package com.garlelor.apkanaly.utils

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Environment

import com.garlelor.apkanaly.bean.ApkFileBean
import com.garlelor.apkanaly.bean.AppBean

import java.io.File
import java.io.FilenameFilter

object FileUtil {
    //获取所有的应用信息
    fun queryAllApp1(context: Context): ArrayList<List<AppBean>> {

        //存放应用内软件
        val applist = ArrayList<AppBean>()
        val systemList = ArrayList<AppBean>()
        //获取包对象
        val pm = context.packageManager
        // Every entry is split by the FLAG_SYSTEM bit; on Android 11 and later the returned list
        // is limited by the app's package visibility.
        val list = pm.getInstalledApplications(PackageManager.GET_ACTIVITIES)
        for (info in list) {
            if (isSystemApp(info)) {
                //系统应用
                val bean = AppBean().apply {
                    icon = info.loadIcon(pm)
                    name = info.loadLabel(pm).toString()
                    packageName = info.packageName
                }
                systemList.add(bean)
            } else {
                val bean = AppBean().apply {
                    icon = info.loadIcon(pm)
                    name = info.loadLabel(pm).toString()
                    packageName = info.packageName
                }
                applist.add(bean)

            }
        }
        // Index 0 holds user apps and index 1 system apps; the other two queries keep the same
        // order.
        return arrayListOf(applist, systemList)
    }

    //获取所有的应用信息
    fun queryAllApp2(context: Context): ArrayList<List<AppBean>> {
        val appList = java.util.ArrayList<AppBean>()
        val systemList = java.util.ArrayList<AppBean>()
        val packageManager = context.packageManager
        // Only apps with a launcher activity are found, and an app with several launcher
        // activities yields one bean per activity.
        val i = Intent(Intent.ACTION_MAIN)
        i.addCategory(Intent.CATEGORY_LAUNCHER)
        // MATCH_ALL was added in API 23, so older releases query with no flags.
        val infos = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            packageManager.queryIntentActivities(
                i, PackageManager.MATCH_ALL
            )
        } else {
            packageManager.queryIntentActivities(
                i, 0
            )
        }
        for (info in infos) {

            // Each match carries its owning application's info, which supplies the icon, label and
            // package name.
            val applicationInfo = info.activityInfo.applicationInfo
            if (isSystemApp(applicationInfo)) {
                systemList.add(AppBean().apply {
                    icon = applicationInfo.loadIcon(packageManager)
                    name = applicationInfo.loadLabel(packageManager).toString()
                    packageName = applicationInfo.packageName
                })
            } else {
                appList.add(AppBean().apply {
                    icon = applicationInfo.loadIcon(packageManager)
                    name = applicationInfo.loadLabel(packageManager).toString()
                    packageName = applicationInfo.packageName
                })
            }
        }
        return arrayListOf(appList, systemList)
    }

    //获取所有的应用信息
    fun queryAllApp(context: Context): ArrayList<List<AppBean>> {

        //存放应用内软件
        val applist = ArrayList<AppBean>()
        val systemList = ArrayList<AppBean>()
        //获取包对象
        val pm = context.packageManager
        // Flags 0 requests no extra details; only applicationInfo and packageName are read from
        // each entry.
        val installedPackages = pm.getInstalledPackages(0)
        for (info in installedPackages) {
            if (isSystemApp(info)) {
                //系统应用
                val bean = AppBean()
                bean.icon = info.applicationInfo!!.loadIcon(pm)
                bean.name = info.applicationInfo!!.loadLabel(pm).toString()
                bean.packageName = info.packageName
                systemList.add(bean)
            } else {
                val bean = AppBean()
                bean.icon = info.applicationInfo!!.loadIcon(pm)
                bean.name = info.applicationInfo!!.loadLabel(pm).toString()
                bean.packageName = info.packageName
                applist.add(bean)
            }

        }
        return arrayListOf(applist, systemList)
    }

    //判断是否为系统应用
    private fun isSystemApp(pi: PackageInfo): Boolean {
        // Infix and binds tighter than ==, so this is (flags and FLAG_SYSTEM) == 1; FLAG_SYSTEM is
        // bit 0, so flags 0x83 gives true and 0x82 gives false.
        return pi.applicationInfo!!.flags and ApplicationInfo.FLAG_SYSTEM == 1
    }

    //判断是否为系统应用
    private fun isSystemApp(pi: ApplicationInfo): Boolean {
        return pi.flags and ApplicationInfo.FLAG_SYSTEM == 1
    }

    /**
     * 获取安装的市场列表
     */
    fun getInstalledMarkets(context: Context?): List<ResolveInfo>? {
        // A null context yields null rather than an empty list.
        if (context == null) {
            return null
        }
        val intent = Intent()
        intent.setAction(Intent.ACTION_VIEW)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        // Any activity whose intent filter accepts this VIEW request on the market scheme is
        // returned; with no store app installed the list is empty.
        val uri = Uri.parse("market://details?id=")
        intent.setData(uri)
        return context.packageManager.queryIntentActivities(intent, 0)
    }

    /**
     * 获取外部所有图片
     */
    fun getAllImage(file: String): List<File> {
        // The filter gets the directory and bare name, so a File is rebuilt from both before
        // MediaFile classifies it.
        return FileUtils.listFilesInDirWithFilter(file) { dir, name ->
            MediaFile.isWhatFile(File(dir, name)) == 3
        }
    }

    /**
     * 获取外部所有音视频
     */
    fun getAllMedia(file: String): List<File> {
        // Same directory walk as getAllImage, keeping a different MediaFile category.
        return FileUtils.listFilesInDirWithFilter(file) { dir, name ->
            MediaFile.isWhatFile(File(dir, name)) == 6
        }
    }

    /**
     * 获取外部所有安装包
     */
    fun getAllApk2(context: Context): List<ApkFileBean> {
        val pm = context.packageManager
        val apkFileBeans = ArrayList<ApkFileBean>()
        //遍历外部存储目录
        val myFilter =
            FilenameFilter { dir, filename -> MediaFile.isWhatFile(File(dir, filename)) == 5 }
        val fileList = FileUtils.listFilesInDirWithFilter(
            Environment.getExternalStorageDirectory(), myFilter, true
        )
        if (fileList == null) {
            return emptyList<ApkFileBean>()
        }
        for (file in fileList) {

            // Files PackageManager can't parse give null info, but a bean is still added, with
            // null package name and icon.
            val info = pm.getPackageArchiveInfo(file.path, PackageManager.GET_ACTIVITIES)
            val sourceAppInfo = info?.applicationInfo
            // Archive info carries no file location. Both source paths are pointed at the APK
            // before loadIcon, so the icon resources can be read from the archive.
            sourceAppInfo?.sourceDir = file.path
            sourceAppInfo?.publicSourceDir = file.path
            apkFileBeans.add(ApkFileBean().apply {
                setFileName(file.name)
                setSize(file.length())
                setTime(file.lastModified())
                setApkPath(file.path)
                setApkName(file.name)
                setApkPackAgeName(info?.packageName)
                // info.applicationInfo is the same object repointed above, so the icon is read
                // from this archive.
                setApkIcon(info?.applicationInfo?.loadIcon(pm))
            })
        }
        return apkFileBeans
    }

    /**
     * Builds the same beans as getAllApk2, but the file list comes from FileUtils.getApkFiles over
     * the content resolver, and the source paths are not set to the file before loadIcon.
     */
    fun getAllApk(context: Context): List<ApkFileBean> {
        val pm = context.packageManager
        val apkFileBeans = ArrayList<ApkFileBean>()
        val fileList = FileUtils.getApkFiles(context.contentResolver)

        for (file in fileList) {
            val info = pm.getPackageArchiveInfo(file.path, PackageManager.GET_ACTIVITIES)
            apkFileBeans.add(ApkFileBean().apply {
                setFileName(file.name)
                setSize(file.length())
                setTime(file.lastModified())
                setApkPath(file.path)
                setApkName(file.name)
                setApkPackAgeName(info?.packageName)
                setApkIcon(
                    info?.applicationInfo?.loadIcon(pm)
                )
            })
        }
        return apkFileBeans
    }

    /**
     * 毫秒转 时：分：秒
     */
    fun convertDuration(durations: Long): String {
        val totalSeconds = durations / 1000 //转成秒
        val hours = totalSeconds / 3600
        val rest = totalSeconds - 3600 * hours
        val minutes = rest / 60
        val seconds = rest - 60 * minutes
        // Hours are zero-padded to two digits but never cut, so 100 hours print as "100:".
        val hourText = if (hours > 0) {
            (if (hours >= 10) hours.toString() else "0$hours") + ":"
        } else {
            ""
        }
        val minuteText = (if (minutes > 0) {
            if (minutes >= 10) minutes.toString() else "0$minutes"
        } else {
            "00"
        }) + ":"
        val secondText = if (seconds > 0) {
            if (seconds >= 10) seconds.toString() else "0$seconds"
        } else {
            "00"
        }
        return hourText + minuteText + secondText
    }

    /**
     * Reads the picture embedded in a media file's metadata, such as album art, and decodes it;
     * null comes back when there is none or BitmapFactory can't decode it. A path that
     * setDataSource rejects throws to the caller.
     */
    fun getCoverImage(path: String): Bitmap? {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(path)
            val pixelData = retriever.getEmbeddedPicture()
                ?: // 有些时候可能会取不到
                return null
            return BitmapFactory.decodeByteArray(pixelData, 0, pixelData.size)
        } finally {
            // Released on every way out, the throw above included.
            retriever.release()
        }
    }
}
