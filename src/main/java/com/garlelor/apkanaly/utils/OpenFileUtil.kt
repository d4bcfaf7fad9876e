/*
 * Opens a file in an app that can view it by sending an ACTION_VIEW intent with the file's URI and
 * a MIME type taken from its path. A missing file, or any exception while building or starting the
 * intent, shows a short toast instead.
 */
package com.garlelor.apkanaly.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import java.io.File

object OpenFileUtil {
    fun openFileBySystem(context: Context, file: File) {
        try {
            val mimeType = MediaFile.getMimeTypeForFile(file.path)
            val intent = Intent()
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.action = Intent.ACTION_VIEW
            if (file.exists()) {
                val uri: Uri
                // From Android 7.0, passing a file URI to another app throws, so a content URI
                // comes from the FileProvider registered under this authority.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(
                        context,
                        context.packageName + ".fileProvider",
                        file
                    )
                } else {
                    uri = Uri.fromFile(file)
                }
                intent.setDataAndType(uri, mimeType)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                context.startActivity(intent)
            } else {
                ToastUtil.toast(context, "文件不存在")
            }
        } catch (e: Exception) {
            ToastUtil.toast(context, "没有可执行应用")
        }
    }
}
