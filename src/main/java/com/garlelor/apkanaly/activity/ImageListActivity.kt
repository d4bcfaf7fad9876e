/*
 * Lists the image files found for an APK and groups them under headers named after each file's
 * parent folder. onCreate reads "apkPath" and "appName" from the intent, gathers images on the IO
 * dispatcher sorted by parent path, and then calls filterFiles, which builds header and image rows
 * for the adapter. A checkable menu item toggles isFilter, which hides files under 1024 bytes, and
 * rebuilds the rows from the same images list. Tapping an image row opens ImageReadActivity with
 * that file.
 */
package com.garlelor.apkanaly.activity

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.garlelor.apkanaly.R
import com.garlelor.apkanaly.databinding.ActivityImageListBinding
import com.garlelor.apkanaly.utils.FileUtil
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ImageListActivity : AppCompatActivity() {

    private lateinit var binding: ActivityImageListBinding
    private val mAdapter = ImageListAdapter()

    /**
     * This is filled once after loading, and filterFiles only reads it, so toggling the filter
     * never scans the APK again.
     */
    val images: MutableList<File> = mutableListOf()
    /**
     * This starts true, so files under 1 KiB are hidden on first display.
     */
    private var isFilter: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityImageListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.let {
            setSupportActionBar(it)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            it.setNavigationOnClickListener { finish() }
        }

        binding.imageListRecycler.adapter = mAdapter
        mAdapter.setOnItemClickListener { adapter, _, position ->
            val item: ImageBean = adapter.data[position] as ImageBean
            // A folder header row has no file to show.
            if (item.isHeader) return@setOnItemClickListener
            val intent = Intent(this@ImageListActivity, ImageReadActivity::class.java)
            intent.putExtra("image_file", item.file)
            startActivity(intent)
        }

        // The loading layout stays visible until setList replaces the empty data.
        mAdapter.setEmptyView(R.layout.recycler_loading)

        supportActionBar?.title =
            intent.getStringExtra("appName") + "-" + getString(R.string.picture)
        val apkPath = intent.getStringExtra("apkPath")
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                // If the path is null or missing, images stays empty and filterFiles sets an empty
                // list.
                if (apkPath != null && File(apkPath).exists()) {
                    images.addAll(
                        FileUtil.getAllImage(apkPath).sortedBy { it.parent }
                    )
                }
            }
            // This runs after withContext returns, back in the lifecycle scope's main-thread
            // context, where the adapter may be updated.
            filterFiles()
        }

    }

    private fun filterFiles() {
        // strings records the folder names that already have a header, so each name gets only one
        // header row.
        val strings = mutableListOf<String>()
        val items = mutableListOf<ImageBean>()
        if (isFilter) {
            images.forEach { file ->
                val header = file.parentFile?.name ?: return@forEach
                // For example, a 900-byte file is dropped while filtering, but a 2048-byte file is
                // kept.
                if (file.length() < 1024L) {
                    // image size < 1KiB
                } else {
                    if (!strings.contains(header)) {
                        strings.add(header)
                        items.add(ImageBean(true, header = header))
                    }
                    items.add(ImageBean(false, file = file))
                }
            }
        } else {
            images.forEach { file ->
                val header = file.parentFile?.name ?: return@forEach
                if (!strings.contains(header)) {
                    strings.add(header)
                    items.add(ImageBean(true, header = header))
                }
                items.add(ImageBean(false, file = file))
            }
        }
        mAdapter.setList(items)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_image_list_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_size -> {
                // The checked state is flipped by hand and copied into isFilter before the rows
                // are rebuilt.
                item.isChecked = !item.isChecked
                isFilter = item.isChecked
                filterFiles()
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
