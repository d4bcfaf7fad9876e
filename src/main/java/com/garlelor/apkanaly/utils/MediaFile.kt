package com.garlelor.apkanaly.utils

import java.io.File
import java.util.Locale

/**
 * File kinds by extension. The codes are read by FileActivity and FileAdapter: 1 folder, 3 image,
 * 4 video, 5 apk, 6 audio, 7 archive, 8 document, 9 xml, 11 text, 12 html, 0 anything else.
 */
object MediaFile {

    private class Kind(val code: Int, val mimeType: String)

    private val kinds: Map<String, Kind> = HashMap<String, Kind>().apply {
        fun add(code: Int, mimeType: String, vararg extensions: String) =
            extensions.forEach { put(it, Kind(code, mimeType)) }
        add(3, "image/png", "png")
        add(3, "image/jpeg", "jpg", "jpeg")
        add(3, "image/gif", "gif")
        add(3, "image/bmp", "bmp")
        add(3, "image/webp", "webp")
        add(4, "video/mp4", "mp4", "m4v")
        add(4, "video/3gpp", "3gp")
        add(4, "video/x-matroska", "mkv")
        add(4, "video/webm", "webm")
        add(4, "video/avi", "avi")
        add(4, "video/quicktime", "mov")
        add(4, "video/x-flv", "flv")
        add(5, "application/vnd.android.package-archive", "apk")
        add(6, "audio/mpeg", "mp3")
        add(6, "audio/x-wav", "wav")
        add(6, "audio/ogg", "ogg", "oga", "opus")
        add(6, "audio/aac", "aac")
        add(6, "audio/mp4", "m4a")
        add(6, "audio/flac", "flac")
        add(6, "audio/amr", "amr")
        add(6, "audio/midi", "mid", "midi")
        add(7, "application/zip", "zip", "jar")
        add(7, "application/x-rar-compressed", "rar")
        add(7, "application/x-7z-compressed", "7z")
        add(7, "application/gzip", "gz")
        add(7, "application/x-tar", "tar")
        add(8, "application/msword", "doc")
        add(8, "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "docx")
        add(8, "application/vnd.ms-excel", "xls")
        add(8, "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "xlsx")
        add(8, "application/vnd.ms-powerpoint", "ppt")
        add(8, "application/vnd.openxmlformats-officedocument.presentationml.presentation", "pptx")
        add(8, "application/pdf", "pdf")
        add(9, "text/xml", "xml")
        add(11, "text/plain", "txt", "log", "md", "mf", "sf", "properties", "json", "csv", "ini",
            "cfg", "conf", "smali", "java", "kt", "js", "css", "version")
        add(12, "text/html", "html", "htm")
    }

    private fun kindOf(path: String): Kind? {
        val name = path.substringAfterLast(File.separatorChar)
        if (!name.contains('.')) return null
        return kinds[name.substringAfterLast('.').lowercase(Locale.ROOT)]
    }

    /**
     * An existing folder gives 1; otherwise the extension decides, so a file need not exist yet.
     */
    fun isWhatFile(file: File): Int {
        if (file.isDirectory) return 1
        return kindOf(file.path)?.code ?: 0
    }

    /**
     * What a partial unpack keeps: the pictures and audio that the details page counts.
     */
    fun isNeedFile(file: File): Boolean {
        return isWhatFile(file) in intArrayOf(3, 6)
    }

    /**
     * "a/b.PNG" gives "image/png"; an unknown extension gives any type.
     */
    fun getMimeTypeForFile(path: String): String {
        return kindOf(path)?.mimeType ?: "*/*"
    }
}
