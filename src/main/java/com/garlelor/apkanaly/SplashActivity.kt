/*
 * Shows a splash ad before the main screen, after the user has accepted a privacy dialog once.
 * onCreate either goes straight to nextStep, when the stored consent flag is set, or shows the
 * dialog first. nextStep initialises the SDK and fetches the ad into the splash container. The ad
 * callbacks for dismiss, no ad and zoom-out all lead to goToMainActivity. That method, together
 * with onPause and onResume, uses canJump as a two-step gate, so the jump happens only while the
 * activity is in the foreground.
 */
package com.garlelor.apkanaly

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity

import com.garlelor.apkanaly.ad.DownloadConfirmHelper
import com.garlelor.apkanaly.ad.SplashZoomOutManager
import com.garlelor.apkanaly.ad.ViewUtils
import com.garlelor.apkanaly.dialog.PrivacyDialog
import com.garlelor.apkanaly.utils.QMUIStatusBarHelper
import com.garlelor.apkanaly.utils.SharePreferencesUtil
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADZoomOutListener
import com.qq.e.comm.listeners.ADRewardListener
import com.qq.e.comm.util.AdError

class SplashActivity : AppCompatActivity(), SplashADZoomOutListener, ADRewardListener {
    /**
     * Time the ad fetch began; onNoAD measures against it to keep the splash visible for at least
     * minSplashTimeWhenNoAD milliseconds.
     */
    private var fetchSplashADTime: Long = 0
    private val minSplashTimeWhenNoAD = 2000

    // 标记当前是否可以跳转到主页
    private var canJump = false
    /**
     * Main-thread handler for the delayed jump after a failed ad; onDestroy drops its pending
     * posts.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val supportZoomOut = true
    private var fetchDelay = 0
    private var isFullScreen = false

    private var isZoomOut = false
    private var isNoAd = false
    private var zoomOutView: ViewGroup? = null

    private var splashAD: SplashAD? = null
    private var mSplashContainer: FrameLayout? = null
    /**
     * False when the caller only wants the ad shown; goToMainActivity then finishes without
     * starting MainActivity.
     */
    private var isFirst = true
    private val isZoomOutInAnother = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        QMUIStatusBarHelper.translucent(this)
        mSplashContainer = findViewById(R.id.splash_container)
        isFirst = intent.getBooleanExtra("isFirst", true)
        // If consent is already stored under this key, the dialog is skipped and the ad is fetched
        // directly.
        if (SharePreferencesUtil.getBooleanSharePreferences(this, "1.0.10", false)) {
            // 不使用自定义Dialog进行提示
            DownloadConfirmHelper.USE_CUSTOM_DIALOG = false
            nextStep()
        } else {
            // 使用自定义Dialog进行提示
            DownloadConfirmHelper.USE_CUSTOM_DIALOG = true
            PrivacyDialog(this).setOnClickBottomListener(object : PrivacyDialog.OnClickBottomListener {
                override fun onPositiveClick(privacyDialog: PrivacyDialog) {
                    privacyDialog.dismiss()
                    // Stores consent so the dialog is not shown again on later launches.
                    SharePreferencesUtil.setBooleanSharePreferences(this@SplashActivity, "1.0.10", true)
                    nextStep()
                }

                override fun onNegativeClick(privacyDialog: PrivacyDialog) {
                    privacyDialog.dismiss()
                    // Declining closes the splash without initialising the SDK or loading any ad.
                    finish()
                }
            }).show()
        }
    }

    private fun nextStep() {
        // The SDK is initialised only after consent and before the SplashAD is created.
        MyApplication.initSdk()
        fetchSplashADTime = System.currentTimeMillis()
        splashAD = SplashAD(this, "YOUR_SPLASH_POS_ID", this, fetchDelay)
        splashAD?.setRewardListener(this)
        if (isFullScreen) {
            splashAD?.fetchFullScreenAndShowIn(mSplashContainer)
        } else {
            splashAD?.fetchAndShowIn(mSplashContainer)
        }
    }

    /**
     * Two-step gate: a call while canJump is false only arms it, and the next call actually
     * leaves. For example, if the ad is dismissed while paused (canJump false), canJump becomes
     * true and onResume calls back here to finish the jump.
     */
    private fun goToMainActivity() {
        if (isFinishing) {
            return
        }
        if (canJump) {
            if (isFirst) {
                try {
                    val intent = Intent(this, MainActivity::class.java)
                    intent.putExtra("isNoSplashAd", isNoAd)
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // For zoom-out, the ad view and the decor view go to SplashZoomOutManager so the next
            // screen can continue the animation, and RESULT_OK tells the caller.
            if (isZoomOut && isZoomOutInAnother) {
                SplashZoomOutManager.getInstance().setSplashInfo(
                    splashAD,
                    mSplashContainer!!.getChildAt(0),
                    window.decorView,
                )
                setResult(RESULT_OK)
            }
            finish()
            this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        } else {
            canJump = true
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Swallows Back and Home so those keys do not leave the splash.
        return if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK) true else super.onKeyDown(
            keyCode,
            event
        )
    }

    override fun onPause() {
        super.onPause()
        // Leaving the foreground disarms the gate, so an ad callback arriving now does not jump
        // while hidden.
        canJump = false
    }

    override fun onResume() {
        super.onResume()
        // A callback arrived while paused, so the jump is finished now.
        if (canJump) {
            goToMainActivity()
        }
        // Arms the gate so the next ad callback jumps at once.
        canJump = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels a pending delayed jump from onNoAD if the activity is destroyed first.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onADPresent() {
    }

    override fun onADClicked() {
    }

    override fun onADTick(l: Long) {
    }

    override fun onADExposure() {
    }

    override fun onADDismissed() {
        // Removes the in-activity zoom-out view, if any, before leaving.
        if (zoomOutView != null) {
            ViewUtils.removeFromParent(zoomOutView)
        }
        goToMainActivity()
    }

    override fun onNoAD(adError: AdError?) {
        isNoAd = true
        // Waits out the rest of the minimum splash time: a failure after 500 ms gives a 1500 ms
        // delay, and a failure after 2500 ms gives no delay.
        var nextTime = System.currentTimeMillis() - fetchSplashADTime
        if (nextTime > minSplashTimeWhenNoAD) nextTime = 0
        else nextTime = minSplashTimeWhenNoAD - nextTime
        handler.postDelayed({
            goToMainActivity()
            MyApplication.showInsertAd()
        }, nextTime)
    }

    override fun onADLoaded(l: Long) {
        // Attaches the shared download-confirmation listener once the ad has loaded.
        splashAD!!.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER)
    }

    override fun onZoomOut() {
        isZoomOut = true
        // When zoom-out happens in another screen, this leaves via goToMainActivity, which passes
        // the ad view on. Otherwise it animates the view inside this activity's content and
        // reports the animation's end to the SDK.
        if (isZoomOutInAnother) {
            goToMainActivity()
        } else {
            zoomOutView = SplashZoomOutManager.getInstance().startZoomOut(
                mSplashContainer!!.getChildAt(0), findViewById<ViewGroup>(android.R.id.content),
                findViewById<ViewGroup>(android.R.id.content),
                object : SplashZoomOutManager.AnimationCallBack {
                    override fun animationStart(animationTime: Int) {
                    }

                    override fun animationEnd() {
                        splashAD!!.zoomOutAnimationFinish()
                    }
                },
            )
        }
    }

    override fun isSupportZoomOut(): Boolean {
        return supportZoomOut
    }

    override fun onZoomOutPlayFinish() {
    }

    override fun onReward(map: Map<String, Any>?) {
    }
}
