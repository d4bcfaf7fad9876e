/*
 * Shows the decoded AndroidManifest.xml of the APK whose path arrives in the "apkPath" intent
 * extra. onCreate sets up the toolbar, then starts a coroutine that gets the manifest text from
 * AXMLPrinter off the main thread. It puts that text, or a failure message, into the text view
 * before hiding the loading view.
 */
package com.garlelor.apkanaly.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.garlelor.apkanaly.R
import com.garlelor.apkanaly.databinding.ActivityManifestsBinding
import com.garlelor.apkanaly.utils.AXMLPrinter
import com.garlelor.apkanaly.utils.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/***
 * 显示AndroidManifest.xml
 */
class ManifestsActivity : AppCompatActivity() {

    private lateinit var binding: ActivityManifestsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityManifestsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { finish() }

        val apkPath = intent.getStringExtra("apkPath")

        // Without a path only a toast is shown; nothing is parsed and the loading view stays
        // visible.
        if (apkPath == null) {
            ToastUtil.toast(this, getString(R.string.file_is_not_exist))
        } else {
            // Parsing runs on the IO dispatcher. The text and visibility are set back on the main
            // thread, unless the activity was destroyed meanwhile.
            lifecycleScope.launch {
                binding.manifestsInfo.text = withContext(Dispatchers.IO) {
                    val xml = AXMLPrinter.getManifestXMLFromAPK(apkPath)
                    // A null and an empty result both fall back to the acquisition_failed string,
                    // so the text view never ends up blank after loading.
                    if (xml.isNullOrEmpty()) {
                        getString(R.string.acquisition_failed)
                    } else {
                        xml
                    }
                }
                binding.manifestsLoad.visibility = View.GONE
            }
        }
    }
}
