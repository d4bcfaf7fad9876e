/*
 * Drives the app under Robolectric with Start's helpers: open builds an activity up to resumed,
 * and idle advances the main looper. Every recording shadow appends to the companion list calls,
 * and tests compare that list to the exact SDK calls and their order. State shared between tests
 * lives in statics and is reset before each test: calls, MyApplication.isShareAction and
 * DownloadConfirmHelper.USE_CUSTOM_DIALOG. Consent is the boolean "1.0.10" in the default
 * preferences file, so a test that launches as a returning user writes it first.
 */
package com.garlelor.apkanaly

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.baidu.mobstat.StatService
import com.garlelor.apkanaly.activity.ApkInfoActivity
import com.garlelor.apkanaly.activity.PrivacyActivity
import com.garlelor.apkanaly.ad.CustomNativeAd
import com.garlelor.apkanaly.ad.DownloadConfirmHelper
import com.garlelor.apkanaly.dialog.PrivacyDialog
import com.google.android.material.navigation.NavigationView
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.nativ.NativeUnifiedAD
import com.qq.e.ads.splash.SplashAD
import com.qq.e.comm.compliance.DownloadConfirmCallBack
import com.qq.e.comm.managers.GDTAdSdk
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.io.File
import java.time.Duration
import java.util.Locale

/**
 * Start and consent, back from the background, and ads through the stand-in SDK.
 * The SDK entry points are watched by recording shadows that then run the stand-ins as they are.
 * MyApplication is instrumented so that its System.currentTimeMillis reads Robolectric's clock,
 * which the main looper advances while the app sits in the background.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    instrumentedPackages = ["com.garlelor.apkanaly.MyApplication", "com.qq.e", "com.baidu.mobstat"],
    shadows = [StartAndAdsTest.GdtRecorder::class, StartAndAdsTest.StatRecorder::class,
        StartAndAdsTest.SplashRecorder::class, StartAndAdsTest.InterstitialRecorder::class,
        StartAndAdsTest.NativeRecorder::class],
)
class StartAndAdsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter rather than a stored value, so every read fetches the file again. The name
     * packageName + "_preferences" is the file that PreferenceManager.getDefaultSharedPreferences
     * opens.
     */
    private val prefs get() = app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE)
    /**
     * Captured at construction so that restoreLocale can put it back; Locale.setDefault is
     * JVM-wide, and the language test would otherwise leak its last locale into later tests.
     */
    private val locale = Locale.getDefault()

    @Before
    fun reset() {
        // calls belongs to the companion object, so it outlives each test instance and must be
        // emptied here.
        calls.clear()
        MyApplication.isShareAction = false
        // The first-run test expects this flag to turn true only when the privacy dialog appears,
        // so it must start false.
        DownloadConfirmHelper.USE_CUSTOM_DIALOG = false
        // MainActivity's update request is answered here as offline, so no test reaches a host.
        MainScreenTest.UpdateServer.install()
    }

    @After
    fun restoreLocale() = Locale.setDefault(locale)

    // ---- start and consent ----

    @Test
    fun firstRunAgreeStoresConsentStartsSdksAndReachesMainWithInterstitial() {
        val splash = Start.open(launchIntent())
        assertTrue(splash is SplashActivity)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is PrivacyDialog && dialog.isShowing)
        // Before any answer, the flag for the custom download dialog is already set and calls is
        // empty, so no SDK is touched until the user agrees.
        assertTrue(DownloadConfirmHelper.USE_CUSTOM_DIALOG)
        assertEquals(emptyList<String>(), calls)

        dialog.findViewById<View>(R.id.dialog_positive).performClick()
        assertFalse(dialog.isShowing)
        assertTrue(prefs.getBoolean("1.0.10", false))
        // The order is part of the contract: stats authorization, then stats start, then the ad
        // SDK init, then the splash request.
        assertEquals(listOf("StatService.setAuthorizedState(true)", "StatService.start", "GDTAdSdk.init",
            "SplashAD.fetchAndShowIn"), calls)

        Start.idle(2000)
        val next = nextStarted()!!
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // The intent to MainActivity carries isNoSplashAd = true, and MainActivity then asks for
        // an interstitial, as the next lines check.
        assertTrue(next.getBooleanExtra("isNoSplashAd", false))
        assertTrue(splash.isFinishing)

        val main = Start.open(next)
        Start.idle(300)
        assertEquals("UnifiedInterstitialAD.loadAD", calls.last())
        assertFalse(main.isFinishing)
    }

    @Test
    fun disagreeClosesWithoutConsentAndOnlyAnAgreedRunIsSkippedLater() {
        val first = Start.open(launchIntent())
        val dialog = ShadowDialog.getLatestDialog()
        // Back does not dismiss the dialog; only the two buttons close it.
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.dialog_negative).performClick()
        Start.idle(3000)
        assertTrue(first.isFinishing)
        assertNull(nextStarted())
        assertFalse(prefs.contains("1.0.10"))
        // Declining starts nothing, stores no key and calls no SDK.
        assertEquals(emptyList<String>(), calls)

        // Not agreed, so the next launch asks again; agreeing there stores the consent.
        val second = Start.open(launchIntent())
        val again = ShadowDialog.getLatestDialog()
        assertTrue(again !== dialog && again.isShowing)
        again.findViewById<View>(R.id.dialog_positive).performClick()
        Start.idle(2000)
        assertEquals(MainActivity::class.java.name, nextStarted()!!.component!!.className)
        assertTrue(second.isFinishing)

        // Later runs: no dialog, the SDKs start straight away and the app goes on to MainActivity.
        calls.clear()
        // Counting the shown dialogs before and after the third launch proves that it opened no
        // new dialog.
        val shown = ShadowDialog.getShownDialogs().size
        val third = Start.open(launchIntent())
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
        assertFalse(DownloadConfirmHelper.USE_CUSTOM_DIALOG)
        // containsAll rather than equality, because only membership is checked on the consented
        // path, not order.
        assertTrue(calls.containsAll(listOf("GDTAdSdk.init", "StatService.start", "SplashAD.fetchAndShowIn")))
        Start.idle(2000)
        val next = nextStarted()!!
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("isNoSplashAd", false))
        assertTrue(third.isFinishing)
    }

    @Test
    fun dialogLinksOpenPrivacyActivityOnTheBundledPagesByLanguage() {
        // Each pair gives the default locale and the file suffix that the dialog links are
        // expected to load.
        for ((language, suffix) in listOf(Locale.ENGLISH to "en", Locale.SIMPLIFIED_CHINESE to "zh")) {
            Locale.setDefault(language)
            val splash = Start.open(launchIntent())
            val text = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.privacy_text)
            val spanned = text.text as Spanned
            // Sorted by start offset, so index 0 is the agreement link and index 1 is the privacy
            // link.
            val spans = spanned.getSpans(0, spanned.length, ClickableSpan::class.java)
                .sortedBy { spanned.getSpanStart(it) }
            assertEquals(2, spans.size)
            val titles = listOf(app.getString(R.string.privacy_agreement), app.getString(R.string.privacy_statement))
            for ((i, page) in listOf("agreement", "privacy").withIndex()) {
                // Each link covers only the title inside the 《》 brackets.
                assertEquals("《${titles[i]}》", spanned.subSequence(spanned.getSpanStart(spans[i]), spanned.getSpanEnd(spans[i])).toString())
                spans[i].onClick(text)
                val intent = nextStarted()!!
                assertEquals(PrivacyActivity::class.java.name, intent.component!!.className)
                val path = "file:///android_asset/html/${page}_$suffix.html"
                assertEquals(path, intent.getStringExtra("web_path"))
                // The asset must exist and be non-empty: read() returns -1 at end of file, so > 0
                // fails on an empty file.
                app.assets.open(path.removePrefix("file:///android_asset/")).use { assertTrue(it.read() > 0) }

                val privacy = Start.open(intent) as AppCompatActivity
                assertEquals(titles[i], privacy.supportActionBar!!.title)
                assertEquals(path, shadowOf(privacy.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
            }
            // Opening the pages leaves the splash waiting on the dialog.
            assertFalse(splash.isFinishing)
        }
    }

    // ---- back from the background ----

    @Test
    fun backAfter12sInTheBackgroundShowsSplashThenTheSameScreen() {
        val controller = consentedMain()
        background(controller, 12_000)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, intent.component!!.className)
        // isFirst = false marks a return, not a cold start. The default true makes a missing extra
        // fail.
        assertFalse(intent.getBooleanExtra("isFirst", true))
        // The intent comes through the application context (shadowOf(app)), which is why the
        // NEW_TASK flag is asserted.
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)

        calls.clear()
        val splash = Start.open(intent)
        Start.idle(2000)
        assertTrue(splash.isFinishing)
        // The returning splash only finishes and starts nothing, so the user lands back on the
        // MainActivity that was left.
        assertNull(nextStarted())
        // With no splash ad, the screen that came back asks for an interstitial.
        assertEquals("UnifiedInterstitialAD.loadAD", calls.last())
        assertFalse(controller.get().isFinishing)
    }

    @Test
    fun backSoonerFromPrivacyPagesOrOnceAfterAShareKeepsTheScreen() {
        val controller = consentedMain()
        // 11 999 ms is one millisecond under the 12 000 ms of the test above: one less gives no
        // splash.
        background(controller, 11_999)
        assertNull(nextStarted())

        // A share from the drawer's ShareDialog: the next return is not counted, the one after is.
        controller.get().findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_share, 0)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.share_link).performClick()
        assertEquals(Intent.ACTION_CHOOSER, nextStarted()!!.action)
        // Even 60 s away gives no splash, because the share marks the next return as not counted.
        background(controller, 60_000)
        assertNull(nextStarted())
        // The mark is used up by that one return, so the next 12 s absence shows the splash again.
        background(controller, 12_000)
        assertEquals(SplashActivity::class.java.name, nextStarted()!!.component!!.className)

        // The privacy pages are excluded.
        val privacy = Robolectric.buildActivity(PrivacyActivity::class.java,
            Intent(app, PrivacyActivity::class.java).putExtra("web_path", "file:///android_asset/html/privacy_en.html"))
            .setup()
        // MainActivity is taken off screen first, so the privacy page is the only activity that
        // leaves and returns. Its 30 s absence, well past 12 s, still gives no splash.
        controller.pause().stop()
        background(privacy, 30_000)
        assertNull(nextStarted())
    }

    // ---- ads through the stand-in SDK ----

    @Test
    fun detailsPageNativeAdAsksAndHidesItsContainerOnNoAd() {
        val apk = File(app.cacheDir, "sample.apk")
        // The fixture is copied from test resources into the cache directory because
        // ApkInfoActivity is given a file path.
        javaClass.getResourceAsStream("/fixture/sample.apk")!!.use { input -> apk.outputStream().use { input.copyTo(it) } }
        val details = Robolectric.buildActivity(ApkInfoActivity::class.java,
            Intent(app, ApkInfoActivity::class.java).putExtra("apk_Path", apk.path)).setup().get()
        val ad = details.findViewById<CustomNativeAd>(R.id.native_id)
        // The native ad requests exactly one ad during setup.
        assertTrue("NativeUnifiedAD.loadData(1)" in calls)
        Start.idle(500)
        // After 500 ms with no ad delivered, the container is hidden.
        assertEquals(View.GONE, ad.findViewById<View>(R.id.native_ad_container).visibility)
        assertFalse(details.isFinishing)
    }

    @Test
    fun downloadConfirmShowsTheCustomDialogOnlyWhenSet() {
        val activity = Robolectric.buildActivity(PrivacyActivity::class.java,
            Intent(app, PrivacyActivity::class.java).putExtra("web_path", "file:///android_asset/html/privacy_en.html"))
            .setup().get()
        // Records the callbacks in the order they arrive, so both the answer and the count of
        // answers are checked.
        val answers = mutableListOf<String>()
        val callBack = object : DownloadConfirmCallBack {
            override fun onConfirm() { answers += "confirm" }
            override fun onCancel() { answers += "cancel" }
        }
        val url = "https://apps.example/download-info"

        DownloadConfirmHelper.USE_CUSTOM_DIALOG = true
        DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER.onDownloadConfirm(activity, 0, url, callBack)
        var dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertNotNull(dialog.findViewById<View>(R.id.download_confirm_root))
        val holder = dialog.findViewById<ViewGroup>(R.id.download_confirm_holder)
        // The holder's first child is the WebView, and it loads the URL given to
        // onDownloadConfirm.
        assertEquals(url, shadowOf(holder.getChildAt(0) as WebView).lastLoadedUrl)
        assertEquals(emptyList<String>(), answers)
        dialog.findViewById<View>(R.id.download_confirm_confirm).performClick()
        assertFalse(dialog.isShowing)
        // Confirm both dismisses the dialog and calls onConfirm once.
        assertEquals(listOf("confirm"), answers)

        DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER.onDownloadConfirm(activity, 0, url, callBack)
        dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.download_confirm_close).performClick()
        // Close is checked only after 100 ms of main-looper time, and it ends in exactly one
        // onCancel.
        Start.idle(100)
        assertFalse(dialog.isShowing)
        assertEquals(listOf("confirm", "cancel"), answers)

        // Without the flag the custom layout is not used.
        DownloadConfirmHelper.USE_CUSTOM_DIALOG = false
        DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER.onDownloadConfirm(activity, 0, url, callBack)
        dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // With the flag off, a dialog still shows, but it lacks the custom root view.
        assertNull(dialog.findViewById<View>(R.id.download_confirm_root))
    }

    // ---- helpers ----

    private fun launchIntent(): Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

    /**
     * Each call removes the intent it returns from the queue of started activities, and returns
     * null once that queue is empty.
     */
    private fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    /** MainActivity of a user who agreed earlier. */
    private fun consentedMain(): ActivityController<MainActivity> {
        // commit() writes synchronously, so MainActivity reads the consent during setup below.
        prefs.edit().putBoolean("1.0.10", true).commit()
        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
        Start.idle(300)
        // Empties the queue of whatever MainActivity started while opening, so later nextStarted()
        // checks see only what a test causes.
        while (nextStarted() != null) continue
        return controller
    }

    /** The activity leaves the screen (the app's only one), time passes, and the user comes back to it. */
    private fun background(controller: ActivityController<out Activity>, millis: Long) {
        controller.pause().stop()
        // Advances the looper clock, which MyApplication reads as System.currentTimeMillis, so the
        // gap between stop and restart equals millis.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        controller.restart().resume()
    }

    // ---- recording shadows over the stand-in SDK: they note the call, then run the stand-in ----

    @Implements(GDTAdSdk::class)
    class GdtRecorder {
        companion object {
            @JvmStatic @Implementation
            fun init(context: Context?, appId: String?) { calls += "GDTAdSdk.init" }
        }
    }

    @Implements(StatService::class)
    class StatRecorder {
        companion object {
            /**
             * Records the boolean too, so the first-run test can tell a grant from a refusal.
             */
            @JvmStatic @Implementation
            fun setAuthorizedState(context: Context?, authorized: Boolean) { calls += "StatService.setAuthorizedState($authorized)" }

            @JvmStatic @Implementation
            fun start(context: Context?) { calls += "StatService.start" }
        }
    }

    @Implements(SplashAD::class)
    class SplashRecorder {
        /**
         * Robolectric injects the shadowed instance here.
         */
        @RealObject lateinit var real: SplashAD

        @Implementation
        fun fetchAndShowIn(container: ViewGroup?) {
            calls += "SplashAD.fetchAndShowIn"
            // directlyOn runs SplashAD's own method, skipping this shadow. Calling
            // real.fetchAndShowIn instead would re-enter the shadow and recurse.
            Shadow.directlyOn<Any?, SplashAD>(real, SplashAD::class.java, "fetchAndShowIn",
                ClassParameter.from(ViewGroup::class.java, container))
        }
    }

    @Implements(UnifiedInterstitialAD::class)
    class InterstitialRecorder {
        @RealObject lateinit var real: UnifiedInterstitialAD

        @Implementation
        fun loadAD() {
            calls += "UnifiedInterstitialAD.loadAD"
            Shadow.directlyOn<Any?, UnifiedInterstitialAD>(real, UnifiedInterstitialAD::class.java, "loadAD")
        }
    }

    @Implements(NativeUnifiedAD::class)
    class NativeRecorder {
        @RealObject lateinit var real: NativeUnifiedAD

        @Implementation
        fun loadData(count: Int) {
            calls += "NativeUnifiedAD.loadData($count)"
            // The primitive int class is needed to match loadData(int); a boxed Integer parameter
            // would find no method.
            Shadow.directlyOn<Any?, NativeUnifiedAD>(real, NativeUnifiedAD::class.java, "loadData",
                ClassParameter.from(Int::class.javaPrimitiveType!!, count))
        }
    }

    companion object {
        /**
         * Lives in the companion because Robolectric creates the shadows itself, and they have no
         * reference to the test instance.
         */
        val calls = mutableListOf<String>()
    }
}
