/*
 * Unpacks the archive named by the "filePath" extra into the cache directory on a background
 * coroutine, then lets the user browse the unpacked tree. getFileByDir is the single way a
 * directory gets shown. It refills the file list and rebuilds the breadcrumb row from the path.
 * Breadcrumb taps, folder taps and the back key all route through it, and back reads the last
 * breadcrumb bean, so that list must stay in step with what is shown. Tapping a file opens a
 * viewer activity picked by the code from MediaFile.isWhatFile; codes without a case are handed to
 * ShareUtil.
 */
package com.garlelor.apkanaly.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.garlelor.apkanaly.R
import com.garlelor.apkanaly.databinding.ActivityFileBinding
import com.garlelor.apkanaly.dialog.TipDialog2
import com.garlelor.apkanaly.utils.FileUtils
import com.garlelor.apkanaly.utils.MediaFile
import com.garlelor.apkanaly.utils.ShareUtil
import com.garlelor.apkanaly.utils.ZipUtil
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FileActivity : AppCompatActivity() {
    private lateinit var binding: ActivityFileBinding

    private val mAdapter = FileAdapter()

    private var recycler: RecyclerView? = null

    private val fileAddressAdapter = FileAddressAdapter()
    private var addressRecycler: RecyclerView? = null
    private val fileAddressBeans = mutableListOf<FileAddressBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { finish() }

        // Without the extra, onCreate stops after the toolbar is set up, so both lists stay empty
        // and nothing is unpacked.
        val filePath: String = intent.getStringExtra("filePath") ?: return
        val appName = intent.getStringExtra("appName")
        supportActionBar?.title = appName

        addressRecycler = binding.fileAddressRecycler
        addressRecycler?.adapter = fileAddressAdapter
        fileAddressAdapter.setOnItemClickListener { adapter, _, position ->
            val addressBean = adapter.data[position] as FileAddressBean
            // A bean with no path can't be listed, so the tap is ignored.
            if (addressBean.path == null) return@setOnItemClickListener
            getFileByDir(addressBean.path!!)
        }

        recycler = binding.fileRecycler
        recycler?.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        recycler?.adapter = mAdapter

        val apk = File(filePath)
        // Extraction target under the cache dir, keyed by app name and by the archive itself. A
        // missing name gives "null_<key>_all", because string concatenation renders null that way.
        val apkPath = cacheDir.path + "/" + FileUtils.getUnpackFolderName(appName, apk) + "_all"
        // The loading view shows only while unpacking runs. It is then swapped for one of two
        // empty views: one for an unpacked but empty folder, the other for when unpacking left no
        // directory.
        lifecycleScope.launch {
            mAdapter.setEmptyView(R.layout.recycler_loading)
            withContext(Dispatchers.IO) {
                // An existing directory is reused without extracting again. Extraction errors are
                // swallowed and remove what was partly written, so success is judged only by
                // whether the directory exists afterwards.
                if (!File(apkPath).exists()) {
                    kotlin.runCatching {
                        ZipUtil.upZipFile(apk, apkPath, true)
                    }.onFailure { File(apkPath).deleteRecursively() }
                }
            }
            // Set before listing, so a directory that exists but has no entries shows this view
            // rather than the loading one.
            mAdapter.setEmptyView(R.layout.recycler_no_file)

            if (File(apkPath).exists()) {
                getFileByDir(apkPath)
            } else {
                mAdapter.setEmptyView(R.layout.recycler_no_file2)
            }
        }

        mAdapter.setOnItemClickListener { adapter, _, position ->
            val file = adapter.data[position] as File
            if (file.isDirectory) {
                getFileByDir(file.path)
            } else {
                // A directory was handled above, so each case here is a plain file.
                when (MediaFile.isWhatFile(file)) {
                    // image
                    3 -> {
                        val intent = Intent(this, ImageReadActivity::class.java)
                        intent.putExtra("image_file", file)
                        startActivity(intent)
                    }
                    // music
                    6 -> {
                        val intent = Intent(this, MusicActivity::class.java)
                        intent.putExtra("music_file", file)
                        startActivity(intent)
                    }
                    // text, xml
                    11, 9 -> {
                        val intent = Intent(this, XmlReaderActivity::class.java)
                        intent.putExtra("xml_file", file)
                        startActivity(intent)
                    }
                    // video
                    4 -> {

                        // Video is not opened straight away; the dialog offers play, share or
                        // cancel.
                        val dialog = TipDialog2(this)
                        dialog.setMyTitle(getString(R.string.warm_prompt))
                            .setMyInfo(file.name)
                            .setMyCancel(null) {
                                dialog.dismiss()
                            }
                            .setMyConfirm(getString(R.string.open)) {
                                dialog.dismiss()
                                val intent = Intent(this, FullVideoActivity::class.java)
                                intent.putExtra("video_path", file.path)
                                startActivity(intent)
                            }
                            .setMyCenter(getString(R.string.share)) {
                                dialog.dismiss()
                                ShareUtil.shareFile(this,file)
                            }.show()
                    }
                    // html
                    12 -> {
                        val intent = Intent(this, WebActivity::class.java)
                        intent.putExtra("web_file", file)
                        startActivity(intent)
                    }
                    else -> {
                        ShareUtil.shareFile(this, file)
                    }
                }
            }
        }
    }

    /**
     * Lists the entries of path, sorted with folders first and each group in name order, and
     * resets both scroll positions. The second sort relies on sortBy being stable: [b.txt, c/, a/,
     * a.xml] becomes [a/, a.xml, b.txt, c/] by name, then [a/, c/, a.xml, b.txt], since false
     * sorts before true.
     */
    private fun getFileByDir(path: String) {

        val files = FileUtils.listFilesInDir(path, false)
        if (files.size > 1) {
            files.sortBy {
                it.name
            }
        }

        if (files.size > 1) {
            files.sortBy {
                it.isFile
            }
        }

        mAdapter.setList(files)
        recycler?.scrollToPosition(0)

        fileAddressBeans.clear()
        // Breadcrumbs are measured from the parent of cacheDir. With cacheDir /d/pkg/cache and
        // path /d/pkg/cache/x_all/res, the remainder "/cache/x_all/res" gives crumbs cache, x_all
        // and res. Each crumb's parentPath is the path before it was appended, and the leading
        // empty segment is skipped.
        var parentPath: String = cacheDir.parent ?: cacheDir.path
        path.replace(parentPath, "").split("/").forEach {
            if (it.isEmpty()) return@forEach
            val addressBean = FileAddressBean()
            addressBean.parentPath = parentPath
            parentPath += "/$it"

            addressBean.name = it
            addressBean.path = parentPath
            fileAddressBeans.add(addressBean)
        }

        addressRecycler?.scrollToPosition(fileAddressBeans.lastIndex)

        fileAddressAdapter.setList(fileAddressBeans)
    }

    /**
     * Goes up one level by listing the last crumb's parentPath. From the unpack root, back lists
     * the cache directory and then /d/pkg. That path leaves no crumbs, so the next back falls
     * through to the default and closes the screen.
     */
    override fun onBackPressed() {
        if (fileAddressBeans.size > 0) {
            val parentPath = fileAddressBeans.last().parentPath
            // A crumb without a parent path can't be listed, so this falls back to the default
            // back behaviour.
            if (parentPath == null) {
                super.onBackPressed()
                return
            }
            getFileByDir(parentPath)
        } else {
            super.onBackPressed()
        }

    }
}
