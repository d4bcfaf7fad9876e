/*
 * Shows a dialog that offers two ways to share this app: sending its own installed APK file, or
 * sending a plain-text link. onCreate first reads the APK path from the app's applicationInfo,
 * swaps the loading layout for the info layout and fills in the file name and formatted size, then
 * wires both buttons. The APK button wraps the file in a content URI through FileProvider on
 * Android 7.0 and later, or a file URI below that, and opens a system chooser. Both buttons set
 * MyApplication.isShareAction before launching and dismiss the dialog afterwards.
 */
package com.garlelor.apkanaly.dialog

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.format.Formatter
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.FileProvider
import com.garlelor.apkanaly.MyApplication
import com.garlelor.apkanaly.R
import com.garlelor.apkanaly.utils.ToastUtil
import java.io.File

/**
 * 分享Dialog
 */

class ShareDialog(context: Context) : AlertDialog(context, R.style.customDialog) {
    /**
     * Stays null if reading sourceDir fails in onCreate; the share-APK button checks it and shows
     * a loading toast instead of sharing.
     */
    private var apkFile: File? = null   //APK文件

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_share)

        // Any exception here is swallowed, which can leave the loading layout visible and apkFile
        // still null.
        runCatching {
            apkFile = File(context.applicationInfo.sourceDir)

            findViewById<LinearLayoutCompat>(R.id.app_loading)?.visibility = View.GONE  //取消加载提示布局
            findViewById<RelativeLayout>(R.id.app_info)?.visibility = View.VISIBLE  //展示APP信息布局
            findViewById<TextView>(R.id.app_name)?.text = apkFile!!.name  //设置APP名
            findViewById<TextView>(R.id.app_size)?.text = Formatter.formatFileSize(
                context, apkFile?.length() ?: 0L
            ) //设置APP包大小
        }

        findViewById<Button>(R.id.share_apk)?.setOnClickListener {
            if (apkFile == null) {
                ToastUtil.toast(context, context.getString(R.string.apk_loading))
                return@setOnClickListener
            }

            //获取APK文件的URI
            val apkUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {  //Android 7.0以上
                // The authority is the package name plus ".fileProvider", so it has to match the
                // provider authority configured for this app, otherwise getUriForFile throws.
                FileProvider.getUriForFile(
                    context,
                    context.packageName + ".fileProvider",
                    apkFile!!
                )
            } else {
                Uri.fromFile(apkFile)
            }

            //页面跳转并分享
            runCatching {
                // Set before startActivity and put back to false in onFailure if the launch
                // throws.
                MyApplication.isShareAction = true

                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                shareIntent.type = "application/vnd.android.package-archive"
                shareIntent.putExtra(Intent.EXTRA_STREAM, apkUri)
                context.startActivity(
                    Intent.createChooser(shareIntent, apkFile!!.name)
                )

                // Reached only when startActivity returns without throwing, so on failure the
                // dialog stays open and shows a toast.
                dismiss()
            }.onFailure {
                MyApplication.isShareAction = false
                ToastUtil.toast(context, context.getString(R.string.share_apk_failed))
            }
        }

        findViewById<Button>(R.id.share_link)?.setOnClickListener {
            // Set the same way as for the APK share, but this path has no onFailure, so nothing
            // resets it here.
            MyApplication.isShareAction = true

            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.putExtra(Intent.EXTRA_TEXT, "https://apps.example/app?package=apkanaly")
            shareIntent.type = "text/plain"
            context.startActivity(
                Intent.createChooser(shareIntent, context.getString(R.string.share_link))
            )

            dismiss()
        }
    }
}
