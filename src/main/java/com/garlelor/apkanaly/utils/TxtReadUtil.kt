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
            val read = InputStreamReader(FileInputStream(file), "UTF-8")
            val BufRead = BufferedReader(read)
            // Closing the reader closes the file too, on the return and on a read error.
            BufRead.use {
                //一行一行读取文件
                while (true) {
                    // readLine gives null at end of file.
                    val line = BufRead.readLine() ?: return str
                    str += line + "\n"
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return str
    }
}
