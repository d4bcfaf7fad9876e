/*
 * Lists the audio and video files of an APK whose path arrives in the "apkPath" extra, and plays
 * them inline in a list. The file scan runs on the IO dispatcher, and the adapter is filled on the
 * main thread afterwards. A single VideoView is shared by all rows: each play moves it into the
 * tapped row's container. mCurPos holds the playing row, and mLastPos holds the row that was
 * playing when the player last went idle. onResume uses mLastPos together with currentFile and
 * currentView to restart that video after onPause released it.
 */
package com.garlelor.apkanaly.activity

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.garlelor.apkanaly.R
import com.garlelor.apkanaly.databinding.ActivityMediaListBinding
import com.garlelor.apkanaly.utils.FileUtil
import com.garlelor.apkanaly.utils.ShareUtil
import com.garlelor.apkanaly.utils.Utils
import xyz.doikki.videocontroller.StandardVideoController
import xyz.doikki.videocontroller.component.CompleteView
import xyz.doikki.videocontroller.component.ErrorView
import xyz.doikki.videocontroller.component.GestureView
import xyz.doikki.videocontroller.component.TitleView
import xyz.doikki.videocontroller.component.VodControlView
import xyz.doikki.videoplayer.controller.IControlComponent
import xyz.doikki.videoplayer.player.BaseVideoView
import xyz.doikki.videoplayer.player.VideoView
import java.io.File

class MediaListActivity : AppCompatActivity() {
    private lateinit var binding: ActivityMediaListBinding

    private val mAdapter = MediaAdapter()
    /**
     * -1 means no row is playing; mLastPos starts at -1 too, so resume does nothing until a video
     * has once reached the idle state.
     */
    private var mCurPos = -1
    private var mLastPos = mCurPos
    private var mVideoView: VideoView? = null
    private var mController: StandardVideoController? = null
    private var mTitleView: TitleView? = null
    /**
     * The file and container of the last tapped row, kept only so that resume can replay them.
     */
    private var currentFile: File? = null
    private var currentView: FrameLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMediaListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.apply {
            setSupportActionBar(this)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            setNavigationOnClickListener { finish() }
        }
        supportActionBar?.title =
            "${intent.getStringExtra("appName")}-${getString(R.string.audio_video)}"
        initVideoView()
        binding.mediaRecycler.apply {
            adapter = mAdapter
        }
        // The loading layout stays until setList runs; if apkPath is null or the file does not
        // exist, the list is set empty.
        mAdapter.setEmptyView(R.layout.recycler_loading)

        val apkPath = intent.getStringExtra("apkPath")
        val beans = ArrayList<File>()
        // withContext suspends the coroutine, so setList runs on the main thread only after the
        // scan has finished.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                if (apkPath != null && File(apkPath).exists()) {
                    beans.addAll(FileUtil.getAllMedia(apkPath))
                }
            }
            mAdapter.setList(beans)
        }

        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val file = adapter.data[position] as File
            when (view.id) {
                R.id.player_container -> {
                    // Stored before startPlay so that a later resume can replay this row.
                    currentFile = file
                    currentView = view as FrameLayout
                    startPlay(position, file, view)
                }
                R.id.media_action -> {
                    // Every media_action tap goes through shareImage, whatever the file's media
                    // type.
                    ShareUtil.shareImage(this, file)
                }
            }
        }
    }

    private fun startPlay(position: Int, file: File, view: FrameLayout) {
        //如果要播放新的视频，则释放之前正在播放的视频
        if (mCurPos == position) return
        if (mVideoView == null) return
        if (mCurPos != -1) {
            releaseVideoView()
        }
        mVideoView!!.setUrl(file.path)
        mTitleView?.setTitle(file.name)
        // The row's own prepare_view becomes a controller component, so each newly played row
        // contributes its prepare view.
        mController?.addControlComponent(view.findViewById<View>(R.id.prepare_view) as IControlComponent, true)
        Utils.removeViewFormParent(mVideoView)
        // Index 0 places the video below the row's other children, because a FrameLayout draws its
        // earlier children first.
        view.addView(mVideoView, 0)
        //播放之前将VideoView添加到播放列表对应位置
        mVideoView!!.start()
        mCurPos = position
    }

    private fun initVideoView() {
        mVideoView = VideoView(this)
        mVideoView!!.setOnStateChangeListener(object : BaseVideoView.SimpleOnStateChangeListener() {
            override fun onPlayStateChanged(playState: Int) {
                //播放器回到空闲状态时，将当前的VideoView移除并记录位置
                if (playState == BaseVideoView.STATE_IDLE) {
                    Utils.removeViewFormParent(mVideoView)
                    // The row is saved before mCurPos is cleared, so resume still knows which row
                    // to restart.
                    mLastPos = mCurPos
                    mCurPos = -1
                }
            }
        })
        mController = StandardVideoController(this)
        mController!!.addControlComponent(ErrorView(this))
        mController!!.addControlComponent(CompleteView(this))
        mTitleView = TitleView(this)
        mController!!.addControlComponent(mTitleView)
        mController!!.addControlComponent(VodControlView(this))
        mController!!.addControlComponent(GestureView(this)) //滑动控制视图
        // Orientation may change while playing, which is why releasing the player and pressing
        // back both force portrait again.
        mController!!.setEnableOrientation(true)
        mVideoView!!.setVideoController(mController) //设置控制器
    }

    override fun onPause() {
        super.onPause()
        releaseVideoView()
    }

    private fun releaseVideoView() {
        if (mVideoView == null) {
            return
        }
        mVideoView!!.release()
        if (mVideoView!!.isFullScreen) {
            mVideoView!!.stopFullScreen()
        }
        // Resetting mCurPos lets the same row be started again by a later tap or by resume.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        mCurPos = -1
    }

    override fun onBackPressed() {
        // In fullscreen, back only leaves fullscreen; the activity closes on the next press.
        if (mVideoView?.isFullScreen == true) {
            mVideoView?.stopFullScreen()
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            super.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        resume()
    }

    private fun resume() {
        if (mLastPos == -1) return
        if (currentFile == null || currentView == null) return
        startPlay(mLastPos, currentFile!!, currentView!!)
    }
}
