/*
 * Displays a local file from the "web_file" extra inside a WebView, titled with the file's name,
 * and offers a share menu that hands the same file to ShareUtil. A missing extra or a file that no
 * longer exists only produces a toast, leaving the page empty.
 */
package com.garlelor.apkanaly.activity

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import com.garlelor.apkanaly.R
import com.garlelor.apkanaly.databinding.ActivityWebBinding
import com.garlelor.apkanaly.utils.ShareUtil
import com.garlelor.apkanaly.utils.ToastUtil
import java.io.File

class WebActivity : AppCompatActivity() {

    private lateinit var binding: ActivityWebBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityWebBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val toolbar = binding.toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }
        val fileExtra = intent.getSerializableExtra("web_file") as File?
        fileExtra?.apply {
            if (exists()) {
                supportActionBar?.title = this.name
                var uri = Uri.fromFile(this)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(
                        this@WebActivity,
                        this@WebActivity.packageName + ".fileProvider",
                        this
                    )
                }
                binding.webView.loadUrl(uri.toString())
            } else {
                ToastUtil.toast(this@WebActivity, getString(R.string.file_is_not_exist))
            }
        } ?: ToastUtil.toast(this, getString(R.string.file_is_not_exist))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_share, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The extra is read again so sharing gives a toast instead if the file was deleted after
        // the page loaded.
        if (item.itemId == R.id.action_share) {
            val webFile = intent.getSerializableExtra("web_file") as File?
            if (webFile?.exists() == true) {
                ShareUtil.shareFile(this, webFile)
            } else {
                ToastUtil.toast(this, getString(R.string.share_file_failed))
            }
        }
        return super.onOptionsItemSelected(item)
    }

}
