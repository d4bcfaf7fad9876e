/*
 * Shows the contents of an XML file passed in the intent under "xml_file" as text, with a toolbar
 * menu to share that same file. onCreate checks that the file exists. It then reads the file off
 * the main thread, using the binary-XML printer or the plain text reader depending on the type
 * MediaFile reports, and fills the text view when done. The share action reads the same extra
 * again, so the intent is the only state the two paths share.
 */
package com.garlelor.apkanaly.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.garlelor.apkanaly.R
import com.garlelor.apkanaly.databinding.ActivityXmlReaderBinding
import com.garlelor.apkanaly.utils.AXMLPrinter
import com.garlelor.apkanaly.utils.MediaFile
import com.garlelor.apkanaly.utils.ShareUtil
import com.garlelor.apkanaly.utils.ToastUtil
import com.garlelor.apkanaly.utils.TxtReadUtil
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class XmlReaderActivity : AppCompatActivity() {

    private lateinit var binding: ActivityXmlReaderBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityXmlReaderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The toolbar's up arrow simply finishes the activity.
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }

        // The extra is a serialized File. A missing extra or a file that is no longer on disk
        // shows a toast and stops here, leaving the loading view visible and no title set.
        val xmlFile = intent.getSerializableExtra("xml_file") as File?
        if (xmlFile == null || !xmlFile.exists()) {
            ToastUtil.toast(this, getString(R.string.file_is_not_exist))
            return
        }

        supportActionBar?.title = xmlFile.name

        lifecycleScope.launch {
            // Type detection and reading run on IO. lifecycleScope resumes on the main thread, so
            // the view updates below run there, and not at all once the activity is destroyed.
            // Any type other than 9 or 11 yields null and leaves the text empty.
            val data = withContext(Dispatchers.IO) {
                // 9: binary XML, 11: plain text
                when (MediaFile.isWhatFile(xmlFile)) {
                    9 -> AXMLPrinter.getXMLFromFile(xmlFile)
                    11 -> TxtReadUtil.readTxt(xmlFile)
                    else -> null
                }
            }

            binding.manifestsInfo.text = data
            // The loading indicator is hidden even when data is null.
            binding.manifestsLoad.visibility = View.GONE
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_share, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_share -> {
                // The file is looked up again rather than kept from onCreate, so each tap checks
                // whether it exists at that moment.
                val xmlFile = intent.getSerializableExtra("xml_file") as File?
                if (xmlFile == null || !xmlFile.exists()) {
                    ToastUtil.toast(this, getString(R.string.share_file_failed))
                } else {
                    ShareUtil.shareFile(this, xmlFile)
                }
            }
        }

        return super.onOptionsItemSelected(item)
    }
}
