/*
 * Decides how an app download started from an ad gets the user's consent. The SDK calls
 * DOWNLOAD_CONFIRM_LISTENER with an activity, an info URL and a callback. The listener cancels at
 * once when there is no live activity. Otherwise USE_CUSTOM_DIALOG picks either the sheet built by
 * showConfirmDialog or a stock alert. In both, confirming reports onConfirm, while the cancel
 * control, the close button or Back reports onCancel.
 */
package com.garlelor.apkanaly.ad

import android.app.Activity
import android.app.Dialog
import android.content.res.Configuration
import android.graphics.Bitmap
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import com.garlelor.apkanaly.R
import com.garlelor.apkanaly.databinding.DownloadConfirmDialogBinding
import com.qq.e.comm.compliance.DownloadConfirmCallBack
import com.qq.e.comm.compliance.DownloadConfirmListener

/**
 * Asks the user before an ad downloads an app. With USE_CUSTOM_DIALOG the app's own sheet
 * (download_confirm_dialog) shows the app's details page; otherwise a plain alert asks.
 */
object DownloadConfirmHelper {
    @JvmField
    var USE_CUSTOM_DIALOG = false

    /**
     * The listener ignores its second argument. A null or finishing activity cancels at once,
     * since a dialog on a window that is going away could not be answered.
     */
    @JvmField
    val DOWNLOAD_CONFIRM_LISTENER = DownloadConfirmListener { activity, _, infoUrl, callBack ->
        if (activity == null || activity.isFinishing) {
            callBack?.onCancel()
        } else if (USE_CUSTOM_DIALOG) {
            showConfirmDialog(activity, infoUrl, callBack)
        } else {
            // Button clicks dismiss the alert without cancelling it, so the cancel button reports
            // onCancel itself; the cancel listener covers Back and touches outside the alert.
            AlertDialog.Builder(activity)
                .setTitle(R.string.download_confirm_title)
                .setMessage(R.string.download_confirm_message)
                .setPositiveButton(R.string.download_confirm_ok) { _, _ -> callBack?.onConfirm() }
                .setNegativeButton(android.R.string.cancel) { _, _ -> callBack?.onCancel() }
                .setOnCancelListener { callBack?.onCancel() }
                .show()
        }
    }

    /**
     * Confirm lets the SDK go on; the close button and Back stop the download.
     */
    private fun showConfirmDialog(activity: Activity, infoUrl: String?, callBack: DownloadConfirmCallBack?) {
        val binding = DownloadConfirmDialogBinding.inflate(activity.layoutInflater)
        // The dialog uses the full-screen style; the window layout below then sizes it as a side
        // panel or bottom sheet.
        val dialog = Dialog(activity, R.style.DownloadConfirmDialogFullScreen)
        dialog.setContentView(binding.root)
        val landscape = activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        val metrics = activity.resources.displayMetrics
        dialog.window?.apply {
            // Portrait: a sheet from the bottom; landscape: a panel from the right.
            if (landscape) {
                setGravity(Gravity.END)
                // Half the screen width at full height: on a screen 2400 px wide the panel is 1200
                // px wide.
                setLayout((metrics.widthPixels * 0.5f).toInt(), ViewGroup.LayoutParams.MATCH_PARENT)
                setWindowAnimations(R.style.DownloadConfirmDialogAnimationRight)
            } else {
                setGravity(Gravity.BOTTOM)
                // 60 % of the screen height at full width: on a screen 2400 px tall the sheet is
                // 1440 px tall.
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (metrics.heightPixels * 0.6f).toInt())
                setWindowAnimations(R.style.DownloadConfirmDialogAnimationUp)
            }
        }
        binding.downloadConfirmRoot.setBackgroundResource(
            if (landscape) R.drawable.download_confirm_background_landscape
            else R.drawable.download_confirm_background_portrait
        )

        // A null or empty URL adds no WebView, and the progress bar is hidden at once so it does
        // not show while nothing loads.
        if (!infoUrl.isNullOrEmpty()) {
            // The WebView is made in code and added to the holder, so it exists only when there is
            // a page to load.
            val webView = WebView(activity)
            binding.downloadConfirmHolder.addView(webView)
            webView.webViewClient = object : WebViewClient() {
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    binding.downloadConfirmProgressBar.visibility = View.VISIBLE
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    binding.downloadConfirmProgressBar.visibility = View.GONE
                }

                override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                    // Only a failure of the page itself swaps the content for the reload button; a
                    // failing image or script leaves the page shown.
                    if (request?.isForMainFrame == true) {
                        binding.downloadConfirmContent.visibility = View.GONE
                        binding.downloadConfirmReloadButton.visibility = View.VISIBLE
                    }
                }
            }
            // The content comes back and the button hides before reloading, and onPageStarted
            // shows the progress bar again.
            binding.downloadConfirmReloadButton.setOnClickListener {
                binding.downloadConfirmReloadButton.visibility = View.GONE
                binding.downloadConfirmContent.visibility = View.VISIBLE
                webView.reload()
            }
            webView.loadUrl(infoUrl)
        } else {
            binding.downloadConfirmProgressBar.visibility = View.GONE
        }

        // dismiss rather than cancel, so the cancel listener does not also report onCancel after a
        // confirm.
        binding.downloadConfirmConfirm.setOnClickListener {
            dialog.dismiss()
            callBack?.onConfirm()
        }
        // cancel runs the cancel listener below, so the close button and Back both end in
        // onCancel.
        binding.downloadConfirmClose.setOnClickListener { dialog.cancel() }
        dialog.setOnCancelListener { callBack?.onCancel() }
        dialog.show()
    }
}
