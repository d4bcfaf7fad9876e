package com.garlelor.apkanaly.utils

import android.content.ContentResolver
import android.content.Context
import android.provider.MediaStore
import com.garlelor.apkanaly.R
import java.io.File
import java.io.FilenameFilter
import java.util.Locale

object FileUtils {

    /**
     * Lists the files under dirPath and all its subfolders that the filter accepts. As with
     * File.listFiles, the filter gets the folder being listed and the name of the file in it.
     */
    fun listFilesInDirWithFilter(dirPath: String, filter: FilenameFilter): List<File> {
        return listFilesInDirWithFilter(File(dirPath), filter, true)
    }

    /**
     * Folders are never returned unless the filter accepts them, but with isRecursive they are
     * always walked. A missing folder gives an empty list.
     */
    fun listFilesInDirWithFilter(dir: File, filter: FilenameFilter, isRecursive: Boolean): List<File> {
        val list = ArrayList<File>()
        dir.listFiles()?.forEach {
            if (filter.accept(dir, it.name)) {
                list.add(it)
            }
            if (isRecursive && it.isDirectory) {
                list.addAll(listFilesInDirWithFilter(it, filter, true))
            }
        }
        return list
    }

    /**
     * Lists every file and folder under dirPath; with isRecursive the contents of the subfolders
     * follow each folder. A missing folder gives an empty list.
     */
    fun listFilesInDir(dirPath: String, isRecursive: Boolean): MutableList<File> {
        return listFilesInDirWithFilter(File(dirPath), { _, _ -> true }, isRecursive).toMutableList()
    }

    /**
     * The .apk files that MediaStore knows of on external storage and that still exist.
     */
    fun getApkFiles(resolver: ContentResolver): List<File> {
        val list = ArrayList<File>()
        // The pattern is passed as a parameter, not written into the selection.
        val cursor = kotlin.runCatching {
            resolver.query(
                MediaStore.Files.getContentUri("external"),
                arrayOf(MediaStore.Files.FileColumns.DATA),
                MediaStore.Files.FileColumns.DATA + " LIKE ?",
                arrayOf("%.apk"),
                null
            )
        }.getOrNull() ?: return list
        cursor.use {
            while (it.moveToNext()) {
                val path = it.getString(0) ?: continue
                val file = File(path)
                if (file.isFile) list.add(file)
            }
        }
        return list
    }

    /**
     * 1023 gives "1023 B", 1536 gives "1.50 KB", 1048576 gives "1.00 MB".
     */
    fun convertFileSize(size: Long): String {
        val kb = 1024L
        val mb = kb * 1024
        val gb = mb * 1024
        return when {
            size >= gb -> String.format(Locale.getDefault(), "%.2f GB", size.toFloat() / gb)
            size >= mb -> String.format(Locale.getDefault(), "%.2f MB", size.toFloat() / mb)
            size >= kb -> String.format(Locale.getDefault(), "%.2f KB", size.toFloat() / kb)
            else -> "$size B"
        }
    }

    /**
     * The last path segment, with its extension.
     */
    fun getFileName(file: File?): String {
        return file?.name ?: ""
    }

    fun getFileName(filePath: String?): String {
        if (filePath.isNullOrEmpty()) return ""
        return filePath.substringAfterLast(File.separatorChar)
    }

    /**
     * The cache folder name for what is unpacked from the archive: the name, then a key of the
     * archive's path and modification time, so another archive under the same name, or a newer
     * build at the same path, gets a folder of its own.
     */
    fun getUnpackFolderName(name: CharSequence?, archive: File): String =
        name.toString() + "_" + Integer.toHexString((archive.path + archive.lastModified()).hashCode())

    /**
     * The row summary of a folder: how many folders and files it holds directly.
     */
    fun getDirInfo(context: Context, dir: File): String {
        val files = dir.listFiles() ?: emptyArray()
        val dirCount = files.count { it.isDirectory }
        return context.getString(R.string.dir_info, dirCount, files.size - dirCount)
    }
}
