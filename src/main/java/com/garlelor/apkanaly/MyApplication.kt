/*
 * Process-wide setup that starts with the system night mode and drives an interstitial ad and a
 * splash relaunch from shared static state. The companion keeps the current foreground activity,
 * the live interstitial and two flags that the foreground listener and the ad callbacks both read
 * and write. showInsertAd replaces any earlier ad and shows the new one as a popup as soon as it
 * arrives. The foreground listener stamps the time the app goes to background. On return after at
 * least fetchIntADTime it restarts SplashActivity, except when an ad is showing, a share action is
 * being consumed, or the splash, agreement or privacy screen is in front.
 */
package com.garlelor.apkanaly

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Build
import android.webkit.WebView
import androidx.appcompat.app.AppCompatDelegate
import com.baidu.mobstat.StatService
import com.garlelor.apkanaly.ad.DownloadConfirmHelper
import com.garlelor.apkanaly.ad.ForegroundCallbacks
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.comm.managers.GDTAdSdk
import com.qq.e.comm.managers.setting.GlobalSetting
import com.qq.e.comm.util.AdError

class MyApplication : Application() {

  companion object {
    var application: Application? = null
    private var currentActivity: Activity? = null
    private var iad: UnifiedInterstitialAD? = null
    /**
     * True from ad receipt until it closes, and false again if no ad comes; while true, no new ad
     * loads and no splash relaunch happens.
     */
    private var isAdShow = false
    /**
     * A one-shot skip: the next foreground event clears it and returns without relaunching the
     * splash.
     */
    var isShareAction = false

    fun initSdk() {
      StatService.setAuthorizedState(application, true)
      StatService.start(application)
      GlobalSetting.setEnableCollectAppInstallStatus(true)
      GDTAdSdk.init(application, "YOUR_GDT_APP_ID")
    }

    fun showInsertAd() {
      if (isAdShow) {
        return
      }

      if (currentActivity == null) {
        return
      }
      if (currentActivity != null && currentActivity!!.isFinishing) {
        return
      }

      // The previous interstitial is closed and destroyed before a new one takes its place, so
      // only one is held at a time.
      if (iad != null) {
        iad!!.close()
        iad!!.destroy()
      }
      iad = UnifiedInterstitialAD(currentActivity, "YOUR_INTERSTITIAL_POS_ID", object : UnifiedInterstitialADListener {
        override fun onADReceive() {
          iad?.showAsPopupWindow()
          isAdShow = true
        }

        override fun onVideoCached() {
        }

        override fun onNoAD(p0: AdError?) {
          isAdShow = false
        }

        override fun onADOpened() {
        }

        override fun onADExposure() {
        }

        override fun onADClicked() {
        }

        override fun onADLeftApplication() {
        }

        override fun onADClosed() {
          isAdShow = false
        }

        override fun onRenderSuccess() {
        }

        override fun onRenderFail() {
        }

      }, null)
      if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
        iad?.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER)
      }
      iad?.loadAD()
    }
  }

  /**
   * Timestamp of the last move to background; it starts at 0, so on the first foreground the
   * elapsed time equals the current epoch millis and always passes the threshold.
   */
  var lastInsTime: Long = 0
  var showInsTime: Long = 0
  /**
   * Minimum time in background, in milliseconds. Example: background at 100000 and foreground at
   * 115000 gives 15000 ≥ 12000, so the splash relaunches; foreground at 108000 gives 8000, so it
   * does not.
   */
  var fetchIntADTime: Long = 12000

  override fun onCreate() {
    super.onCreate()
    application = this
    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

    initInsAd()

    // getProcessName exists only from API 28. A WebView data directory can't be shared across
    // processes, so any process other than the main package gets its own suffix.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      val processName = getProcessName()
      if (packageName != processName) {
        WebView.setDataDirectorySuffix(processName)
      }
    }
  }

  // Reopens the splash screen when the app returns from background after the ad interval
  private fun initInsAd() {
    // The helper must be initialised with the application before get() can return the instance
    // used to register the listener.
    ForegroundCallbacks.init(this)
    ForegroundCallbacks.get().addListener(object : ForegroundCallbacks.Listener {
      override fun onBecameForeground(activity: Activity) {
        // Stored before the early returns so that showInsertAd always targets the activity
        // currently in front.
        currentActivity = activity
        if (isAdShow) {
          return
        }
        if (isShareAction) {
          isShareAction = !isShareAction
          return
        }
        showInsTime = System.currentTimeMillis() - lastInsTime
        if (!activity.localClassName.contains("SplashActivity")
                && showInsTime >= fetchIntADTime
                && !activity.localClassName.contains("AgreementActivity")
                && !activity.localClassName.contains("PrivacyActivity")) {
          val intent = Intent(activity, SplashActivity::class.java)
          // startActivity is called on the Application context here, which requires a new-task
          // flag.
          intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
          intent.putExtra("isFirst", false)
          startActivity(intent)
          activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
      }

      override fun onBecameBackground() {
        lastInsTime = System.currentTimeMillis()
      }
    })
  }
}
