package com.garlelor.apkanaly.utils

import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader

object TxtReadUtil {
    /**
     * Each line keeps its break, so "a\nb" becomes "a\nb\n". On a read error, the text read so far is
     * returned, and it may be empty.
     */
    fun readTxt(file: File): String {
        var str = ""
        try {
            //设置读取文件编码格式
            val reader = InputStreamReader(FileInputStream(file), "UTF-8")
            val bufferedReader = BufferedReader(reader)
            // Closing the reader closes the file too, on the return and on a read error.
            bufferedReader.use {
                //一行一行读取文件
                while (true) {
                    // readLine gives null at end of file.
                    val line = bufferedReader.readLine() ?: return str
                    str += line + "\n"
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return str
    }
}
