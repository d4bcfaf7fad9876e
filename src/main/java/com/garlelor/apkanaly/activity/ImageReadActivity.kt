/*
 * Shows one image file passed in the "image_file" intent extra, loads it with Glide, and lets the
 * user tap the image to switch between a dark and a light colour scheme. onCreate sets up the
 * toolbar, the image and the tap toggle. onCreateOptionsMenu keeps the first menu item so the
 * toggle can recolour its icon. onOptionsItemSelected reads the extra again and shares the file
 * only if it still exists.
 */
package com.garlelor.apkanaly.activity

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.drawable.DrawableCompat
import com.bumptech.glide.Glide
import com.garlelor.apkanaly.R
import com.garlelor.apkanaly.databinding.ActivityImageReadBinding
import com.garlelor.apkanaly.utils.ShareUtil
import com.garlelor.apkanaly.utils.ToastUtil
import java.io.File

class ImageReadActivity : AppCompatActivity() {

    private lateinit var binding: ActivityImageReadBinding
    private var shareMenu: MenuItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityImageReadBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { finish() }

        @Suppress("DEPRECATION")
        val imageFile = intent.getSerializableExtra("image_file") as File?
        supportActionBar?.title = imageFile?.name
        // use glide to load image
        Glide.with(this).load(imageFile?.path).into(binding.imgReader)
        // Captured by the click listener, so the state lasts only as long as this activity
        // instance; true means the next tap switches to white background with black title and
        // icons.
        var isDarkColor = true
        binding.imgReader.setOnClickListener {
            if (isDarkColor) {
                binding.root.setBackgroundColor(Color.WHITE)
                binding.toolbar.setTitleTextColor(Color.BLACK)
                binding.toolbar.navigationIcon?.setColorFilter(
                    PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP)
                )
                // shareMenu stays null until onCreateOptionsMenu has run, so a tap before the menu
                // exists recolours only the background, title and navigation icon.
                shareMenu?.icon?.let {
                    DrawableCompat.setTintList(it, ColorStateList.valueOf(Color.BLACK))
                }
            } else {
                binding.root.setBackgroundColor(Color.BLACK)
                binding.toolbar.setTitleTextColor(Color.WHITE)
                binding.toolbar.navigationIcon?.setColorFilter(
                    PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
                )
                shareMenu?.icon?.let {
                    DrawableCompat.setTintList(it, ColorStateList.valueOf(Color.WHITE))
                }
            }
            isDarkColor = !isDarkColor
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_image_menu, menu)
        // The first item of the inflated menu is kept for tinting, while the share action itself
        // is matched by its id in onOptionsItemSelected.
        shareMenu = menu.getItem(0)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.action_share) {
            @Suppress("DEPRECATION")
            val imageFile = intent.getSerializableExtra("image_file") as File?
            if (imageFile != null && imageFile.exists()) {
                ShareUtil.shareImage(this, imageFile)
            } else {
                ToastUtil.toast(this, getString(R.string.share_file_failed))
            }
        }

        return super.onOptionsItemSelected(item)
    }

}
