package com.garlelor.apkanaly.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import androidx.core.content.FileProvider
import com.garlelor.apkanaly.MyApplication
import com.garlelor.apkanaly.R
import java.io.File

object ShareUtil {

    fun shareApk(context: Context, name: String?, file: File) {
        shareStream(context, file, "application/vnd.android.package-archive", name ?: file.name)
    }

    fun shareFile(context: Context, file: File) {
        shareStream(context, file, MediaFile.getMimeTypeForFile(file.path), file.name)
    }

    /**
     * Also used for audio and video files; the type comes from the extension, any image if unknown.
     */
    fun shareImage(context: Context, file: File) {
        val type = MediaFile.getMimeTypeForFile(file.path)
        shareStream(context, file, if (type == "*/*") "image/*" else type, file.name)
    }

    /**
     * Shares text as plain text; title becomes the subject and the chooser's title.
     */
    fun shareText(context: Context, title: String?, text: String?) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, title)
        intent.putExtra(Intent.EXTRA_TEXT, text)
        startChooser(context, intent, title ?: context.getString(R.string.share))
    }

    /**
     * The file goes out as a content URI of this app's FileProvider, readable by the receiver.
     */
    private fun shareStream(context: Context, file: File, type: String, title: String) {
        val intent = Intent(Intent.ACTION_SEND)
        try {
            val uri = FileProvider.getUriForFile(context, context.packageName + ".fileProvider", file)
            intent.type = type
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } catch (e: IllegalArgumentException) {
            ToastUtil.toast(context, context.getString(R.string.sharing_failed))
            return
        }
        startChooser(context, intent, title)
    }

    /**
     * Marks the trip out of the app so the return does not reopen the splash; a failed start
     * clears the mark again.
     */
    private fun startChooser(context: Context, intent: Intent, title: String) {
        val chooser = Intent.createChooser(intent, title)
        var base: Context? = context
        while (base is ContextWrapper && base !is Activity) {
            base = base.baseContext
        }
        if (base !is Activity) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        MyApplication.isShareAction = true
        try {
            context.startActivity(chooser)
        } catch (t: Throwable) {
            MyApplication.isShareAction = false
            ToastUtil.toast(context, context.getString(R.string.sharing_failed))
        }
    }
}
