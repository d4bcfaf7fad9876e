package com.garlelor.apkanaly.utils

import android.content.Context
import android.os.Environment
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Size and clearing of the app's cache folders (internal cache and, when mounted, external cache).
 */
object DataCleanManager {

    /**
     * Total size of the cache folders as text: "0 K" when empty, else K, M or G with up to two
     * decimals.
     */
    fun getTotalCacheSize(context: Context): String {
        var size = getFolderSize(context.cacheDir)
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            size += getFolderSize(context.externalCacheDir)
        }
        return getFormatSize(size)
    }

    /**
     * Deletes everything inside the cache folders; the folders themselves stay.
     */
    fun clearAllCache(context: Context) {
        deleteContents(context.cacheDir)
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            deleteContents(context.externalCacheDir)
        }
    }

    private fun deleteContents(dir: File?) {
        dir?.listFiles()?.forEach { it.deleteRecursively() }
    }

    private fun getFolderSize(file: File?): Long {
        if (file == null || !file.exists()) return 0L
        if (file.isFile) return file.length()
        return file.listFiles()?.sumOf { getFolderSize(it) } ?: 0L
    }

    private fun getFormatSize(size: Long): String {
        var value = size / 1024.0
        val units = arrayOf("K", "M", "G")
        var i = 0
        while (value >= 1024 && i < units.size - 1) {
            value /= 1024
            i++
        }
        val text = BigDecimal(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
        return "$text ${units[i]}"
    }
}
