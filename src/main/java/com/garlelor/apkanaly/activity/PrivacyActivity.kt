/*
 * Shows the page named by the "web_path" extra in a WebView, titled by the "web_title" extra.
 */
package com.garlelor.apkanaly.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.garlelor.apkanaly.R
import com.garlelor.apkanaly.databinding.ActivityPrivacyBinding
import com.garlelor.apkanaly.utils.ToastUtil

class PrivacyActivity : AppCompatActivity() {

    private lateinit var binding: ActivityPrivacyBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPrivacyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val toolbar = binding.toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }
        supportActionBar?.title = intent.getStringExtra("web_title")
        val webPath = intent.getStringExtra("web_path")
        // Without a path a toast is shown and onCreate returns early, leaving the WebView blank
        // while the toolbar can still go back.
        if (webPath == null) {
            ToastUtil.toast(this@PrivacyActivity, getString(R.string.file_is_not_exist))
            return
        }
        // The string is loaded as given, so it can be any address the WebView accepts.
        binding.webView.loadUrl(webPath)
    }
}
