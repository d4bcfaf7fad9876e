package com.garlelor.apkanaly.utils

import net.dongliu.apk.parser.ApkFile
import net.dongliu.apk.parser.parser.BinaryXmlParser
import net.dongliu.apk.parser.parser.XmlTranslator
import net.dongliu.apk.parser.struct.resource.ResourceTable
import java.io.File
import java.nio.ByteBuffer

/**
 * Turns Android binary XML (the compiled manifest and layouts in an APK) back into XML text.
 */
object AXMLPrinter {

    /**
     * The decoded AndroidManifest.xml of the APK at apkPath, with resource references resolved
     * through the APK's resource table. Null when the file is no readable APK.
     */
    fun getManifestXMLFromAPK(apkPath: String): String? {
        return kotlin.runCatching {
            ApkFile(apkPath).use { it.manifestXml }
        }.getOrNull()
    }

    /**
     * A binary XML file is decoded (references to the app's resources stay as ids, as there is no
     * resource table here); any other file is returned as its UTF-8 text. Null when it can't be
     * read or decoded.
     */
    fun getXMLFromFile(file: File): String? {
        return kotlin.runCatching {
            val bytes = file.readBytes()
            if (isBinaryXml(bytes)) {
                val translator = XmlTranslator()
                val parser = BinaryXmlParser(ByteBuffer.wrap(bytes), ResourceTable())
                parser.xmlStreamer = translator
                parser.parse()
                translator.xml
            } else {
                String(bytes, Charsets.UTF_8)
            }
        }.getOrNull()
    }

    /**
     * A binary XML file starts with chunk type 0x0003 and header size 0x0008, little-endian.
     */
    private fun isBinaryXml(bytes: ByteArray): Boolean {
        return bytes.size >= 8 && bytes[0].toInt() == 3 && bytes[1].toInt() == 0 &&
                bytes[2].toInt() == 8 && bytes[3].toInt() == 0
    }
}
