/*
 * Hosts the app's main screen: a navigation drawer and a bottom navigation bar share one
 * NavController, and the three bottom destinations count as top level, so the toolbar shows the
 * drawer toggle on each of them. onCreate builds the views, then wires the drawer menu actions,
 * starts an update check and, only when the launch intent asks for it, loads an interstitial ad.
 * The update check runs off the main thread and shows its dialog back on the main thread.
 * Interstitial ad callbacks come back to this class, which is registered as the ad listener. A
 * splash zoom-out view taken from a shared manager can stay over the content until this activity
 * starts another one.
 */
package com.garlelor.apkanaly

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.garlelor.apkanaly.activity.PrivacyActivity
import com.garlelor.apkanaly.ad.DownloadConfirmHelper
import com.garlelor.apkanaly.ad.SplashZoomOutManager
import com.garlelor.apkanaly.ad.ViewUtils
import com.garlelor.apkanaly.databinding.ActivityMainBinding
import com.garlelor.apkanaly.dialog.ShareDialog
import com.garlelor.apkanaly.dialog.TipDialog
import com.garlelor.apkanaly.update.UpDateBean
import com.garlelor.apkanaly.update.UpdateDialog
import com.garlelor.apkanaly.utils.DataCleanManager
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.comm.util.AdError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.URL
import java.util.Locale
import kotlin.text.Charsets

class MainActivity : AppCompatActivity(), UnifiedInterstitialADListener {

    private lateinit var binding: ActivityMainBinding
    private lateinit var appBarConfiguration: AppBarConfiguration
    private lateinit var drawerLayout: DrawerLayout
    /**
     * Set to true for two seconds after the first back press; a second press inside that window
     * exits.
     */
    private var mIsExit = false
    /**
     * Assigned in onCreate and read by the cache clearing action and the drawer listener; reading
     * it before onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var cacheText: TextView

    /**
     * Stays null unless the activity was launched with isNoSplashAd set to true.
     */
    private var iad: UnifiedInterstitialAD? = null

    /**
     * Non-null while the splash zoom-out view is attached; startActivity removes it and sets this
     * back to null.
     */
    private var zoomOutView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Runs right after setContentView so that android.R.id.content already exists to serve as
        // the zoom-out target.
        zoomOutView = addZoomOut()
        if (null != zoomOutView) {
            // 存在开屏广告缩放视图时取消转场动画
            overridePendingTransition(0, 0)
        }

        setSupportActionBar(binding.appBarMain.toolbar)

        drawerLayout = binding.drawerLayout
        val navView = binding.navView
        val bottomNavigationView = binding.appBarMain.mainContent.bottomView
        val navController = findNavController(R.id.nav_host_fragment_content_main)
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        appBarConfiguration =
            AppBarConfiguration.Builder(setOf(R.id.navigation_user, R.id.navigation_system, R.id.navigation_apkfile))
                .setOpenableLayout(drawerLayout)
                .setFallbackOnNavigateUpListener { false }
                .build()
        setupActionBarWithNavController(navController, appBarConfiguration)
        bottomNavigationView.setupWithNavController(navController)

        // The cache size label lives inside the action view of a drawer menu item, not inside the
        // header.
        cacheText = navView.menu.findItem(R.id.nav_cache).actionView.findViewById(R.id.main_cache_text)
        cacheText.text = DataCleanManager.getTotalCacheSize(this)
        val navSwitch = navView.menu.findItem(R.id.nav_mode).actionView.findViewById<SwitchCompat>(R.id.main_switch)
        @Suppress("DEPRECATION")
        navSwitch.isChecked = resources.configuration.uiMode == (Configuration.UI_MODE_NIGHT_YES or Configuration.UI_MODE_TYPE_NORMAL)
        navView.setNavigationItemSelectedListener {
            when (it.itemId) {
                R.id.nav_mode -> {
                    // The switch's state is read before it is flipped, so a checked switch means
                    // night mode is on and the tap turns it off.
                    if (navSwitch.isChecked) {//夜间模式
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                    } else {
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                    }
                    navSwitch.isChecked = !navSwitch.isChecked
                }
                R.id.nav_agreement -> {
                    val intent = Intent(this, PrivacyActivity::class.java)
                    val language = Locale.getDefault().language
                    // Any language code containing "zh" gets the Chinese page; every other locale,
                    // for example "fr", gets the English one.
                    if (language.contains("zh")) {
                        intent.putExtra("web_path", "file:///android_asset/html/agreement_zh.html")
                    } else {
                        intent.putExtra("web_path", "file:///android_asset/html/agreement_en.html")
                    }
                    intent.putExtra("web_title", getString(R.string.privacy_agreement))
                    startActivity(intent)
                }
                R.id.nav_privacy -> {
                    val intent = Intent(this, PrivacyActivity::class.java)
                    val language = Locale.getDefault().language
                    if (language.contains("zh")) {
                        intent.putExtra("web_path", "file:///android_asset/html/privacy_zh.html")
                    } else {
                        intent.putExtra("web_path", "file:///android_asset/html/privacy_en.html")
                    }
                    intent.putExtra("web_title", getString(R.string.privacy_statement))
                    startActivity(intent)
                }
                R.id.nav_cache -> {
                    val dialog = TipDialog(this)
                    dialog.setMyTitle(getString(R.string.cache))
                        .setMyInfo(getString(R.string.cache_info))
                        .setMyCancel(null) { dialog.cancel() }
                        .setMyConfirm(getString(R.string.clear)) {
                            dialog.cancel()
                            // The cache is deleted on the IO dispatcher, and the label is updated
                            // only after withContext returns to the main thread; it is set to a
                            // fixed text rather than measured again.
                            lifecycleScope.launch {
                                withContext(Dispatchers.IO) {
                                    DataCleanManager.clearAllCache(this@MainActivity)
                                }
                                cacheText.text = "0 K"
                            }
                        }
                        .show()
                }
                R.id.nav_share -> {
                    ShareDialog(this).show()
                }
            }
            // The listener returns true for every item, including ids that no branch matches, so
            // each tap counts as handled.
            true
        }

        val headerView = navView.getHeaderView(0)
        val version = headerView.findViewById<TextView>(R.id.version_textView)
        version.text = String.format(getString(R.string.app_version), "1.0.10")

        // Each time the drawer opens, the listener measures the cache size again; onDestroy
        // removes it.
        drawerLayout.addDrawerListener(drawerListener)
        initUpdate()
        initInterstitialAd()
    }

    private fun initUpdate() {
        // Tied to this activity, so a request still running when it is destroyed shows nothing.
        lifecycleScope.launch {
            // runCatching catches any failure in the download or in the Gson parse, so the bean
            // stays null and no dialog appears.
            var bean: UpDateBean? = null
            withContext(Dispatchers.IO) {
                runCatching {
                    val url = URL("https://apps.example/app/apkanaly/update.json")
                    val json = url.readBytes().toString(Charsets.UTF_8)
                    bean = Gson().fromJson(json, UpDateBean::class.java)
                }
            }
            bean?.let { updateBean ->
                if (updateBean.VersionCode > 10) {
                    UpdateDialog(this@MainActivity).setUpdateBean(updateBean).show()
                }
            }
        }
    }

    private fun initInterstitialAd() {
        // Any earlier ad is closed and destroyed before a new one is created; loadAD returns at
        // once, and the result arrives later in onADReceive or onNoAD.
        if (intent.getBooleanExtra("isNoSplashAd", false)) {
            iad?.close()
            iad?.destroy()
            iad = UnifiedInterstitialAD(this, "YOUR_INTERSTITIAL_POS_ID", this, null)
            iad?.loadAD()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.nav_host_fragment_content_main)
        // With the drawer set as the openable layout, navigating up from a top-level destination
        // opens the drawer instead of going back.
        return navController.navigateUp(appBarConfiguration)
                || super.onSupportNavigateUp()
    }

    override fun onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)){
            drawerLayout.closeDrawer(GravityCompat.START)
        }else{
            if (mIsExit) {
                // Finishes this activity and the activities below it in the task that share its
                // affinity.
                finishAffinity()
            } else {
                Snackbar.make(drawerLayout, getString(R.string.press_again_exit), Snackbar.LENGTH_LONG).show()
                mIsExit = true
                // The posted callback clears the flag after 2000 ms on the main looper.
                Handler(Looper.getMainLooper()).postDelayed({ mIsExit = false }, 2000L)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        drawerLayout.removeDrawerListener(drawerListener)
        // Releases the interstitial ad, if one was created, together with the activity.
        iad?.destroy()
    }

    private val drawerListener = object : DrawerLayout.DrawerListener{
        override fun onDrawerSlide(drawerView: View, slideOffset: Float) {

        }

        override fun onDrawerOpened(drawerView: View) {
            cacheText.text = DataCleanManager.getTotalCacheSize(this@MainActivity)
        }

        override fun onDrawerClosed(drawerView: View) {

        }

        override fun onDrawerStateChanged(newState: Int) {

        }

    }

    /**
     * @return 开屏广告的缩放视图，没有时为空
     */
    private fun addZoomOut(): View? {
        // The shared manager holds the splash ad that the splash screen handed over, along with
        // its zoom-out state.
        val splashZoomOutManager: SplashZoomOutManager = SplashZoomOutManager.getInstance()
        val splashAD = splashZoomOutManager.splashAD
        val rootView = window.decorView as ViewGroup
        val targetView =
            findViewById<ViewGroup>(android.R.id.content)
        // The result is stored in zoomOutView, and onCreate uses it to decide whether to turn off
        // the transition animation.
        return splashZoomOutManager.startZoomOut(
            rootView, targetView,
            object : SplashZoomOutManager.AnimationCallBack {
                override fun animationStart(animationTime: Int) {}
                override fun animationEnd() {
                    // splashAD is captured when the zoom-out starts, and it is told when the
                    // animation finishes so the ad can complete its zoom-out.
                    if (null != splashAD) {
                        splashAD.zoomOutAnimationFinish()
                    }
                }
            })
    }

    /**
     * Because startActivity is overridden, every launch from this activity, including the drawer's
     * web pages, removes the zoom-out view first.
     */
    override fun startActivity(intent: Intent?) {
        if (null != zoomOutView) {
            // 在用户打开其它页面时，移除 splashAd 的 zoomOutView
            ViewUtils.removeFromParent(zoomOutView)
            zoomOutView = null
        }
        super.startActivity(intent)
    }

    override fun onADReceive() {
        // The custom download-confirm listener is attached before the ad is shown, so it is in
        // place for the first click.
        if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
            iad?.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER)
        }
        iad?.showAsPopupWindow()
    }

    /**
     * The remaining ad callbacks are required by the listener interface and do nothing here.
     */
    override fun onADExposure() {
    }

    override fun onADClicked() {
    }

    override fun onADClosed() {

    }

    override fun onVideoCached() {
    }

    override fun onNoAD(adError: AdError?) {

    }

    override fun onADLeftApplication() {
    }

    override fun onADOpened() {
    }

    override fun onRenderSuccess() {
    }

    override fun onRenderFail() {
    }
}
