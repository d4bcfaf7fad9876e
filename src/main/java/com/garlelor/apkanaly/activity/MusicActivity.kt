/*
 * Plays one audio file passed in the "music_file" extra and shows its cover, name, total length
 * and a seek bar. onCreate builds the MediaPlayer and wires the seek bar, play button, completion
 * and error listeners, all of which lead into startPlay or stopPlay. Those two keep isPlaying, the
 * button icon, the spinning cover and the progress loop in step. The activity is itself the
 * Runnable posted on mHandler, refreshing progress every half second, and the lifecycle methods
 * pause, resume and finally release the player around that loop.
 */
package com.garlelor.apkanaly.activity

import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.garlelor.apkanaly.R
import com.garlelor.apkanaly.databinding.ActivityMusicBinding
import com.garlelor.apkanaly.utils.FileUtil
import com.garlelor.apkanaly.utils.FileUtils
import com.garlelor.apkanaly.utils.ShareUtil
import com.garlelor.apkanaly.utils.ToastUtil
import java.io.File

class MusicActivity : AppCompatActivity(), Runnable {

    private lateinit var binding: ActivityMusicBinding
    private var mediaPlayer: MediaPlayer? = null
    private var musicImage: ImageView? = null
    private var playBtn: ImageView? = null
    private var musicProgressTime: TextView? = null
    private var seekBar: SeekBar? = null
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * True while the user drags the seek bar; run() then leaves the progress alone so the thumb is
     * not pulled back under the finger.
     */
    private var isTouchSeek = false
    private var animation: Animation? = null
    /**
     * Tracks whether the user wants playback, not the player's state: onPause pauses the player
     * but leaves this true so onResume restarts it.
     */
    private var isPlaying = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMusicBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val toolbar = binding.toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }
        musicImage = binding.musicImage
        playBtn = binding.musicBtn
        musicProgressTime = binding.musicProgressTime
        seekBar = binding.musicProgress

        animation = AnimationUtils.loadAnimation(this, R.anim.img_animation)
        animation?.interpolator = LinearInterpolator()
        val fileExtra = intent.getSerializableExtra("music_file") as File?
        fileExtra?.apply {
            if (exists()) {
                musicImage?.setImageBitmap(FileUtil.getCoverImage(this.path))
                binding.musicName.text = FileUtils.getFileName(this)
                supportActionBar?.title = this.name
                // MediaPlayer.create prepares the player and returns null if the file cannot be
                // opened, which is why every later use goes through ?. calls.
                mediaPlayer = MediaPlayer
                    .create(this@MusicActivity, Uri.fromFile(this))
                mediaPlayer?.setVolume(1f, 1f)
                // Duration is in milliseconds, so a three-minute track gives a seek bar max of
                // 180000; with no player the fallback 1 keeps the max above zero.
                val duration = (mediaPlayer?.duration ?: 1).toLong()
                seekBar?.max = duration.toInt()
                // Returning true marks the error as handled, so the completion listener is not
                // also called; the UI is simply reset to paused.
                mediaPlayer?.setOnErrorListener { _, _, _ ->
                    stopPlay()
                    return@setOnErrorListener true
                }

                seekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(
                        seekBar: SeekBar?,
                        progress: Int,
                        fromUser: Boolean
                    ) {

                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar?) {
                        isTouchSeek = true
                    }

                    // Seeks to where the thumb was released and starts playback if it was paused,
                    // so any drag leaves the track playing from the new spot.
                    override fun onStopTrackingTouch(seekBar: SeekBar?) {
                        isTouchSeek = false
                        mediaPlayer?.seekTo(seekBar?.progress ?: 0)
                        if (!isPlaying) {
                            startPlay()
                        }
                    }

                })
                binding.musicProgressTotal.text = FileUtil.convertDuration(duration)
                mediaPlayer?.setOnCompletionListener { stopPlay() }
                playBtn?.setOnClickListener {
                    if (isPlaying) {
                        stopPlay()
                    } else {
                        startPlay()
                    }
                }
            } else {
                ToastUtil.toast(this@MusicActivity, getString(R.string.file_is_not_exist))
            }
        } ?: ToastUtil.toast(this, getString(R.string.file_is_not_exist))
    }

    /**
     * Pauses rather than stops, so the position is kept and startPlay resumes from it; removing
     * the callback ends the progress loop.
     */
    private fun stopPlay() {
        isPlaying = false
        mediaPlayer?.pause()
        playBtn?.setImageResource(R.drawable.ic_play)
        mHandler.removeCallbacks(this)
        musicImage?.clearAnimation()
    }

    private fun startPlay() {
        isPlaying = true
        mediaPlayer?.start()
        playBtn?.setImageResource(R.drawable.ic_pause)
        // A zero delay runs the first progress update at once; run() then reschedules itself.
        mHandler.postDelayed(this, 0)
        musicImage?.startAnimation(animation)
    }

    override fun onPause() {
        super.onPause()
        mediaPlayer?.pause()
        playBtn?.setImageResource(R.drawable.ic_play)
        mHandler.removeCallbacks(this)
    }

    override fun onResume() {
        super.onResume()
        if (isPlaying) {
            mediaPlayer?.start()
            playBtn?.setImageResource(R.drawable.ic_pause)
            mHandler.postDelayed(this, 0)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The callback is removed afterwards so run() cannot keep reading the released player.
        mediaPlayer?.release()
        mHandler.removeCallbacks(this)
    }

    /**
     * Reads the position in milliseconds, updates the seek bar unless the user is dragging, shows
     * the elapsed time and reposts itself every 500 ms until removeCallbacks is called.
     */
    override fun run() {
        val position = mediaPlayer?.currentPosition ?: 1
        runOnUiThread {
            if (!isTouchSeek) {
                seekBar?.setProgress(position, true)
            }
            musicProgressTime?.text = FileUtil.convertDuration(position.toLong())
        }
        mHandler.postDelayed(this, 500)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_share, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The extra is read again at share time so a file deleted since opening gives a toast;
        // every item still reaches super.
        if (item.itemId == R.id.action_share) {
            val musicFile = intent.getSerializableExtra("music_file") as File?
            if (musicFile?.exists() == true) {
                ShareUtil.shareFile(this, musicFile)
            } else {
                ToastUtil.toast(this, getString(R.string.share_file_failed))
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
