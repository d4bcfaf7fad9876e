/*
 * Plays one video full screen, taking its path from the "video_path" intent extra and showing it
 * in a lazily created VideoView driven by a StandardVideoController. onCreate sets the player as
 * content, lets the window extend into display cutouts, builds the controller from completion,
 * error, prepare, title, playback-control and gesture components, attaches it and starts playback.
 * The lifecycle callbacks then resume, pause and release that same player, and back presses are
 * ignored while the controller is locked.
 */
package com.garlelor.apkanaly.activity

import android.annotation.TargetApi
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager.LayoutParams
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.garlelor.apkanaly.R
import com.garlelor.apkanaly.utils.FileUtils
import xyz.doikki.videocontroller.StandardVideoController
import xyz.doikki.videocontroller.component.CompleteView
import xyz.doikki.videocontroller.component.ErrorView
import xyz.doikki.videocontroller.component.GestureView
import xyz.doikki.videocontroller.component.PrepareView
import xyz.doikki.videocontroller.component.TitleView
import xyz.doikki.videocontroller.component.VodControlView
import xyz.doikki.videoplayer.player.VideoView
import xyz.doikki.videoplayer.util.PlayerUtils

class FullVideoActivity : AppCompatActivity() {
    /**
     * Both are lazy, so they are first built in onCreate, once the activity can serve as their
     * Context.
     */
    private val videoView by lazy { VideoView(this@FullVideoActivity) }
    private val mController by lazy { StandardVideoController(this@FullVideoActivity) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(videoView)
        adaptCutoutAboveAndroidP()
        // This is null when the extra is missing, and it is passed on as is to the player, Glide
        // and the file-name helper.
        val path = intent.getStringExtra("video_path")
        videoView.startFullScreen()

        videoView.setUrl(path)

        mController.addControlComponent(CompleteView(this@FullVideoActivity))
        mController.addControlComponent(ErrorView(this@FullVideoActivity))
        val view = PrepareView(this@FullVideoActivity)
        mController.addControlComponent(view)
        // The prepare screen uses the video path itself as the thumbnail source, with a gray
        // placeholder shown while it loads.
        Glide.with(this).load(path).placeholder(android.R.color.darker_gray)
            .into(view.findViewById<ImageView>(R.id.thumb))
        val titleView = TitleView(this@FullVideoActivity)
        titleView.findViewById<ImageView>(R.id.back).setOnClickListener { finish() }
        titleView.setTitle(FileUtils.getFileName(path))
        mController.addControlComponent(titleView)
        val vodControlView = VodControlView(this@FullVideoActivity)
        //是否显示底部进度条。默认显示
        vodControlView.findViewById<View>(R.id.bottom_progress).visibility = View.GONE
        // The cast holds only while total_time sits in a LinearLayout, and the margin is changed
        // in place on its existing params.
        val params = vodControlView.findViewById<View>(R.id.total_time).layoutParams as LinearLayout.LayoutParams
        params.rightMargin = PlayerUtils.dp2px(this@FullVideoActivity, 16f)
        mController.addControlComponent(vodControlView)
        mController.addControlComponent(GestureView(this@FullVideoActivity))
        videoView.setVideoController(mController)
        videoView.setScreenScaleType(VideoView.SCREEN_SCALE_DEFAULT)
        videoView.start()
    }

    @TargetApi(Build.VERSION_CODES.P)
    private fun adaptCutoutAboveAndroidP() {
        // The cutout attribute exists only from API 28, so older devices skip this block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val attributes = window.attributes
            attributes.layoutInDisplayCutoutMode =
                LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            // Assigning the attributes back is what applies the changed values to the window.
            window.attributes = attributes
        }
    }

    override fun onBackPressed() {
        // While the controller is locked, a back press does nothing, and super is not called, so
        // the default back handling never runs.
        if (!mController.isLocked) {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        videoView.resume()
    }

    override fun onPause() {
        super.onPause()
        videoView.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released here once the activity is destroyed.
        videoView.release()
    }
}
