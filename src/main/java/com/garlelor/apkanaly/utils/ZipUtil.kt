/*
 * Extracts a ZIP archive into a folder, writing each file entry to the matching path below it and
 * skipping entries that resolve outside that folder. When isZipAll is false, a new file is only
 * created for entries that MediaFile.isNeedFile accepts. If the folder already exists, nothing is
 * extracted, so the folder's path works as a cache key.
 */
package com.garlelor.apkanaly.utils

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipException
import java.util.zip.ZipFile

object ZipUtil {
    @Throws(ZipException::class, IOException::class)
    fun upZipFile(zipFile: File?, folderPath: String, isZipAll: Boolean): String {
        val desDir = File(folderPath)
        // An existing folder is returned without opening the archive, whatever it holds.
        if (desDir.exists()) {
            return folderPath
        }
        // This is opened before the folder is made, so a null, missing or unreadable archive
        // throws without creating it.
        val zf = ZipFile(zipFile)
        if (!desDir.exists()) {
            desDir.mkdirs()
        }
        // Closing the archive also closes every entry stream still open, on success or error.
        zf.use {
            val entries = zf.entries()
            while (entries.hasMoreElements()) {
                val entry = entries.nextElement()
                // Directory entries make nothing themselves; a file's parent folders are made when
                // that file is written.
                if (entry.isDirectory) {
                    // 文件夹无需写文件
                    continue
                }
                val inputStream = zf.getInputStream(entry)
                val path = folderPath + File.separator + entry.name
                val innerFile = File(String(path.toByteArray(Charsets.UTF_8), Charsets.UTF_8))
                // Canonical paths resolve ".." and links, so an entry such as "../x" is dropped
                // and its stream is closed.
                if (!isInsideDir(desDir, innerFile)) {
                    inputStream.close()
                    continue
                }
                // 如果指定文件的目录不存在，则创建之
                if (!innerFile.exists()) {
                    if (isZipAll) {
                        val dir = innerFile.parentFile
                        if (dir != null && !dir.exists()) {
                            dir.mkdirs()
                        }
                        innerFile.createNewFile()
                    } else {
                        if (!MediaFile.isNeedFile(innerFile)) {
                            inputStream.close()
                            continue
                        }
                        val dir = innerFile.parentFile
                        if (dir != null && !dir.exists()) {
                            dir.mkdirs()
                        }
                        innerFile.createNewFile()
                    }
                }
                // Opening the stream truncates any earlier content of the target.
                val fos = FileOutputStream(innerFile)
                // A 1 MiB buffer is used. read returns -1 at the end of the entry, which ends the
                // loop. Both streams are closed even when reading or writing fails.
                val buffer = ByteArray(1048576)
                var length = 0
                inputStream.use {
                    fos.use {
                        while (inputStream.read(buffer).also { length = it } > 0) {
                            fos.write(buffer, 0, length)
                        }
                    }
                }
            }
        }
        // The given path is returned whether or not any entry was written.
        return folderPath
    }

    private fun isInsideDir(dir: File, file: File): Boolean {
        val dirPath = dir.canonicalPath
        // The trailing separator keeps a sibling such as /out/apk2 from counting as inside
        // /out/apk.
        val basePath = if (dirPath.endsWith(File.separator)) dirPath else dirPath + File.separator
        return file.canonicalPath.startsWith(basePath)
    }
}
