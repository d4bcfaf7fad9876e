/*
 * Drives MainActivity under Robolectric to check its installed-app tabs, APK-file tab, navigation
 * drawer and update check as a user sees them. Before each test, setUp installs the UpdateServer
 * URL handler once per JVM, clears any canned update body and points shadow external storage at a
 * fresh temporary folder; tearDown restores the default locale and night mode. Loading and the
 * update request run on real threads, so openMain and waitFor repeatedly run the main looper and
 * check a condition. UpdateServer shares state with the app's network code only through system
 * properties: tests set BODY and HOLD before opening the screen and read ASKED afterwards.
 */
package com.garlelor.apkanaly

import android.app.Activity
import android.app.AppOpsManager
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Environment
import android.provider.OpenableColumns
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.view.menu.MenuView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.garlelor.apkanaly.activity.ApkInfoActivity
import com.garlelor.apkanaly.activity.AppInfoActivity
import com.garlelor.apkanaly.activity.PrivacyActivity
import com.garlelor.apkanaly.dialog.ShareDialog
import com.garlelor.apkanaly.dialog.TipDialog
import com.garlelor.apkanaly.update.UpdateDialog
import com.google.android.material.navigation.NavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.lang.ref.WeakReference
import java.net.URL
import java.net.URLConnection
import java.net.URLStreamHandler
import java.util.Locale

/** MainActivity's app and APK tabs, its drawer and its update check. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    /**
     * Each test gets its own folder, deleted afterwards; the shadow storage root and the APK
     * copies made by install live under it.
     */
    @get:Rule
    val temp = TemporaryFolder()

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var storage: File
    /**
     * Captured when the test instance is built, so tearDown can undo the Locale.setDefault calls
     * of the agreement and privacy test.
     */
    private val locale: Locale = Locale.getDefault()

    @Before
    fun setUp() {
        // Must run before any activity opens so the app's update request reaches
        // UpdateServer.Handler; every call after the first returns at once.
        UpdateServer.install()
        // Otherwise a body left by an earlier test would answer this test's request; with none
        // set, the request fails as offline.
        UpdateServer.answer(null)
        storage = temp.newFolder("sdcard")
        // The root, the external dir list and the mounted state are all set, so the APK tab scans
        // this temporary folder.
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath())
        ShadowEnvironment.addExternalDir(storage.path)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
    }

    @After
    fun tearDown() {
        UpdateServer.answer(null)
        Locale.setDefault(locale)
        // Resets only a mode a test changed, leaving the default untouched when the drawer test
        // did not run or switched it back.
        if (AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }
    }

    // ---- helpers ----

    /** MainActivity as SplashActivity starts it when no splash ad came. */
    private fun mainIntent() = Intent(app, MainActivity::class.java).putExtra("isNoSplashAd", true)

    /** Opens MainActivity and lets its update check and first list finish. */
    private fun openMain(): MainActivity {
        // Cleared first so the wait below sees this opening's request rather than an earlier one;
        // updateAboveTen calls openMain twice.
        System.clearProperty(UpdateServer.ASKED)
        val main = Start.open(mainIntent()) as MainActivity
        // ASKED is set inside Handler.getInputStream, so this proves the request went out; tests
        // that install nothing still pass the next wait, so the user tab shows at least one row
        // without any install.
        waitFor("update request") { System.getProperty(UpdateServer.ASKED) != null }
        waitFor("user apps") { rows(main).isNotEmpty() }
        return main
    }

    /** Runs the main looper until the condition holds; IO work runs on real threads. */
    private fun waitFor(what: String, done: () -> Boolean) {
        // The condition is checked before each idle, so one already true costs only the final
        // idle(200); after 300 false checks it throws, naming what.
        repeat(300) {
            if (done()) return Start.idle(200)
            Start.idle(100)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /**
     * Copies the bundled sample APK to the target, creating parent folders; the !! fails the test
     * if the resource is not on the classpath.
     */
    private fun fixture(to: File): File {
        to.parentFile!!.mkdirs()
        javaClass.getResourceAsStream("/fixture/sample.apk")!!.use { i -> to.outputStream().use { i.copyTo(it) } }
        return to
    }

    /**
     * The shadow PackageManager gets a package whose sourceDir points at a real copy of the sample
     * APK, so the row can load its icon; flags decide which tab lists it.
     */
    private fun install(pkg: String, label: String, flags: Int) {
        val apk = fixture(temp.newFile("$pkg.apk"))
        val info = PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply {
                packageName = pkg
                this.flags = flags
                nonLocalizedLabel = label
                sourceDir = apk.path
                publicSourceDir = apk.path
            }
        }
        shadowOf(app.packageManager).installPackage(info)
    }

    /**
     * The idle lets the tab switch, and any load it starts, be processed before the caller checks
     * rows.
     */
    private fun tab(main: Activity, id: Int) {
        main.findViewById<View>(id).performClick()
        Start.idle(500)
    }

    private fun list(main: Activity): RecyclerView = main.findViewById(R.id.recycler)

    /**
     * Null when the row has no such view, which lets rows() drop children without a name view.
     */
    private fun text(row: View, id: Int) = row.findViewById<TextView>(id)?.text?.toString()

    /**
     * Only children the RecyclerView has laid out, not every adapter item.
     */
    private fun rowViews(main: Activity) = list(main).let { l -> (0 until l.childCount).map { l.getChildAt(it) } }

    /** The shown rows of the tab's list, as "name|package". */
    private fun rows(main: Activity) = rowViews(main).filter { text(it, R.id.item_app_name) != null }
        .map { text(it, R.id.item_app_name) + "|" + text(it, R.id.item_app_package) }

    /**
     * Matches either package or name, because an unreadable APK row has an empty package, as
     * "broken.apk|" shows.
     */
    private fun row(main: Activity, key: String) =
        rowViews(main).first { text(it, R.id.item_app_package) == key || text(it, R.id.item_app_name) == key }

    /**
     * On the empty state, the permission prompt and its button are expected to be these texts.
     */
    private fun shownTexts(main: Activity) = Start.texts(list(main))

    /** Taps the drawer row of the menu item, as a user does with the drawer open. */
    private fun tapDrawer(main: MainActivity, id: Int) {
        val drawer = main.findViewById<DrawerLayout>(R.id.drawer_layout)
        // Opened without animation so the menu item views are laid out before find searches them.
        drawer.openDrawer(GravityCompat.START, false)
        Start.idle(500)
        val nav = main.findViewById<NavigationView>(R.id.nav_view)
        // Depth-first search for the MenuView.ItemView bound to the menu id; the !! below fails
        // the test if the item is not shown.
        fun find(v: View): View? = when {
            v is MenuView.ItemView && v.itemData?.itemId == id -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        find(nav)!!.performClick()
        Start.idle(500)
    }

    /**
     * AppCompat applies a night-mode change to every activity it still knows, including those
     * that earlier tests in this sandbox left alive; only the given one belongs to this test.
     */
    private fun forgetOtherActivities(keep: AppCompatActivity) {
        // Reads AppCompat's private static set of delegates by reflection and, locked on the set
        // itself, drops every weak entry that does not point to keep's delegate.
        val field = AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        val delegates = field.get(null) as MutableCollection<WeakReference<AppCompatDelegate>>
        synchronized(delegates) { delegates.removeAll { it.get() !== keep.delegate } }
    }

    /**
     * Takes the next Intent started through the application; each call consumes one, so tests read
     * it right after the click.
     */
    private fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    /**
     * Counts every UpdateDialog shown in this sandbox so far, including dismissed ones, which is
     * why a second openMain expects two.
     */
    private fun updateDialogs() = ShadowDialog.getShownDialogs().filterIsInstance<UpdateDialog>()

    // ---- installed apps ----

    @Test
    fun userAndSystemTabsListInstalledAppsSplitByFlagSystem() {
        // Sample lacks FLAG_SYSTEM and must be on the user tab only; System Tool has FLAG_SYSTEM
        // and must be on the system tab only.
        install("com.example.sample", "Sample",
            ApplicationInfo.FLAG_DEBUGGABLE or ApplicationInfo.FLAG_ALLOW_BACKUP)
        install("com.example.system", "System Tool",
            ApplicationInfo.FLAG_SYSTEM or ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)
        val main = openMain()
        fun check(shown: String, hidden: List<String>) {
            val rows = rows(main)
            assertTrue(rows.toString(), shown in rows)
            assertFalse(rows.toString(), rows.any { it.substringAfter('|') in hidden })
            val pkg = shown.substringAfter('|')
            // The logo drawable comes from the fixture APK that install placed at sourceDir.
            assertNotNull(row(main, pkg).findViewById<ImageView>(R.id.item_app_logo).drawable)
            row(main, pkg).performClick()
            val open = nextStarted()!!
            assertEquals(AppInfoActivity::class.java.name, open.component!!.className)
            assertEquals(pkg, open.getStringExtra("mPackageName"))
        }
        check("Sample|com.example.sample", listOf("com.example.system"))
        tab(main, R.id.navigation_system)
        waitFor("system apps") { rows(main).isNotEmpty() }
        // The test app's own package must not appear among the system apps.
        check("System Tool|com.example.system", listOf("com.example.sample", app.packageName))
    }

    // ---- APK files ----

    @Test
    fun apkTabListsApkFilesOfExternalStorage() {
        // APKs are found at the top and two folders deep.
        val top = fixture(File(storage, "Download/one.apk"))
        fixture(File(storage, "a/b/deep.apk"))
        File(storage, "notes.txt").writeText("not an apk")
        // broken.apk is still listed, with an empty package, while notes.txt and the directory
        // named folder.apk are left out, giving three rows.
        File(storage, "broken.apk").writeText("not a zip")
        File(storage, "folder.apk").mkdirs()
        val main = openMain()
        tab(main, R.id.navigation_apkfile)
        waitFor("apk list") { rows(main).size == 3 }

        // Sorted so the check does not depend on listing order.
        assertEquals(listOf("broken.apk|", "deep.apk|com.example.sample", "one.apk|com.example.sample"), rows(main).sorted())
        row(main, "one.apk").performClick()
        val open = nextStarted()!!
        assertEquals(ApkInfoActivity::class.java.name, open.component!!.className)
        assertEquals(top.path, open.getStringExtra("apk_Path"))
    }

    @Test
    fun apkTabRefusedShowsPromptAndRetriesThroughSettings() {
        fixture(File(storage, "one.apk"))
        val appOps = shadowOf(app.getSystemService(AppOpsManager::class.java))
        val uid = app.applicationInfo.uid
        // MODE_ERRORED for this uid makes all-files access read as refused when the tab opens.
        appOps.setMode(OP_MANAGE_EXTERNAL_STORAGE, uid, app.packageName, AppOpsManager.MODE_ERRORED)
        val main = openMain()
        tab(main, R.id.navigation_apkfile)
        assertEquals(listOf(app.getString(R.string.apk_permission_info), app.getString(R.string.grant_access)), shownTexts(main))

        // The button asks through the TipDialog, whose confirm opens the all-files settings page.
        fun retry(): Intent {
            // Reset so the assertion below proves the confirm sets isShareAction before the
            // settings page starts.
            MyApplication.isShareAction = false
            main.findViewById<View>(R.id.empty_no_data_action).performClick()
            val tip = ShadowDialog.getLatestDialog() as TipDialog
            assertEquals(app.getString(R.string.requires_permission_to_allow_access_all_files),
                tip.findViewById<TextView>(R.id.tip_info)!!.text.toString())
            tip.findViewById<View>(R.id.tip_confirm)!!.performClick()
            assertFalse(tip.isShowing)
            val settings = shadowOf(main).nextStartedActivityForResult.intent
            assertEquals(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION, settings.action)
            assertTrue(MyApplication.isShareAction)
            return settings
        }
        // Back from settings still refused: the prompt stays.
        shadowOf(main).receiveResult(retry(), Activity.RESULT_CANCELED, null)
        Start.idle(1000)
        assertEquals(listOf(app.getString(R.string.apk_permission_info), app.getString(R.string.grant_access)), shownTexts(main))

        // Granted there: the list loads.
        val settings = retry()
        // The grant happens before the result arrives, as when the user allows access on the
        // settings page.
        appOps.setMode(OP_MANAGE_EXTERNAL_STORAGE, uid, app.packageName, AppOpsManager.MODE_ALLOWED)
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null)
        waitFor("list") { rows(main).isNotEmpty() }
        assertEquals(listOf("one.apk|com.example.sample"), rows(main))
    }

    @Test
    fun apkTabWithNoApkSaysNoDataWithoutButton() {
        // A non-APK file exists, yet the tab shows only no_data, without the grant button.
        File(storage, "Music/song.mp3").apply { parentFile!!.mkdirs() }.writeText("x")
        val main = openMain()
        tab(main, R.id.navigation_apkfile)
        waitFor("no data") { shownTexts(main) == listOf(app.getString(R.string.no_data)) }
    }

    // ---- drawer ----

    @Test
    fun drawerHeaderShowsVersionAndSwitchFlipsNightMode() {
        // Built directly instead of through openMain, which keeps the controller; this test does
        // not wait for the update request.
        val controller = Robolectric.buildActivity(MainActivity::class.java, mainIntent()).setup()
        Start.idle(1000)
        val header = controller.get().findViewById<NavigationView>(R.id.nav_view).getHeaderView(0)
        // The literal ties the test to the app's version name.
        assertEquals("Version 1.0.10", header.findViewById<TextView>(R.id.version_textView).text.toString())

        // Runs before the first mode change, so activities left alive by earlier tests are not
        // recreated along with this one.
        forgetOtherActivities(controller.get())
        fun switch() = controller.get().findViewById<NavigationView>(R.id.nav_view).menu
            .findItem(R.id.nav_mode).actionView!!.findViewById<SwitchCompat>(R.id.main_switch)
        fun night() = controller.get().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        assertFalse(switch().isChecked)
        assertEquals(Configuration.UI_MODE_NIGHT_NO, night())

        // Each tap flips the global default mode, and the switch and uiMode are read again through
        // controller.get() after the change is applied.
        tapDrawer(controller.get(), R.id.nav_mode)
        Start.idle(1000)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals(Configuration.UI_MODE_NIGHT_YES, night())
        assertTrue(switch().isChecked)

        tapDrawer(controller.get(), R.id.nav_mode)
        Start.idle(1000)
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        assertEquals(Configuration.UI_MODE_NIGHT_NO, night())
        assertFalse(switch().isChecked)
    }

    @Test
    fun drawerCacheSizeIsClearedOnlyAfterTipDialogConfirm() {
        // 1024 internal plus 1536 external bytes make 2560, shown as "2.5 K", so the size sums
        // both cache folders.
        File(app.cacheDir, "a.bin").writeBytes(ByteArray(1024))
        File(app.externalCacheDir!!, "b.bin").writeBytes(ByteArray(1536))
        val main = openMain()
        val cache = main.cacheText
        assertEquals("2.5 K", cache.text.toString())

        // Opening the drawer counts what was written since, subfolders included.
        RandomAccessFile(File(app.cacheDir, "img/big.bin").apply { parentFile!!.mkdirs() }, "rw").use {
            it.setLength(3L * 1024 * 1024)
        }
        tapDrawer(main, R.id.nav_cache)
        assertEquals("3 M", cache.text.toString())
        var tip = ShadowDialog.getLatestDialog() as TipDialog
        assertEquals(app.getString(R.string.cache), tip.findViewById<TextView>(R.id.tip_title)!!.text.toString())
        // Cancel must leave both the files and the shown size unchanged.
        tip.findViewById<View>(R.id.tip_cancel)!!.performClick()
        Start.idle(500)
        assertFalse(tip.isShowing)
        assertEquals("3 M", cache.text.toString())
        assertTrue(File(app.cacheDir, "a.bin").exists())

        tapDrawer(main, R.id.nav_cache)
        tip = ShadowDialog.getLatestDialog() as TipDialog
        assertEquals(app.getString(R.string.clear), tip.findViewById<TextView>(R.id.tip_confirm)!!.text.toString())
        tip.findViewById<View>(R.id.tip_confirm)!!.performClick()
        // Cleared off the main thread, hence the wait; afterwards cacheDir remains as an empty
        // directory and the external cache is empty too.
        waitFor("cleared") { cache.text.toString() == "0 K" }
        assertFalse(tip.isShowing)
        assertTrue(app.cacheDir.isDirectory)
        assertEquals(0, app.cacheDir.listFiles()!!.size)
        assertEquals(0, app.externalCacheDir!!.listFiles()!!.size)
    }

    @Test
    fun drawerAgreementAndPrivacyOpenPagesByLanguage() {
        val main = openMain()
        // Opening the asset proves the path exists, since assets.open throws for an unknown path.
        fun page(id: Int): Intent {
            tapDrawer(main, id)
            val intent = nextStarted()!!
            assertEquals(PrivacyActivity::class.java.name, intent.component!!.className)
            val path = intent.getStringExtra("web_path")!!
            app.assets.open(path.removePrefix("file:///android_asset/")).close()
            return intent
        }
        // UK picks the _en pages and TRADITIONAL_CHINESE picks the _zh pages.
        Locale.setDefault(Locale.UK)
        val agreement = page(R.id.nav_agreement)
        assertEquals("file:///android_asset/html/agreement_en.html", agreement.getStringExtra("web_path"))
        assertEquals(app.getString(R.string.privacy_agreement), agreement.getStringExtra("web_title"))
        assertEquals("file:///android_asset/html/privacy_en.html", page(R.id.nav_privacy).getStringExtra("web_path"))
        Locale.setDefault(Locale.TRADITIONAL_CHINESE)
        assertEquals("file:///android_asset/html/agreement_zh.html", page(R.id.nav_agreement).getStringExtra("web_path"))
        val privacy = page(R.id.nav_privacy)
        assertEquals("file:///android_asset/html/privacy_zh.html", privacy.getStringExtra("web_path"))

        // Starting the intent proves PrivacyActivity loads web_path into its WebView.
        val shown = Start.open(privacy)
        assertEquals("file:///android_asset/html/privacy_zh.html",
            shadowOf(shown.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }

    @Test
    fun drawerShareSendsOwnApkThroughFileProviderOrLink() {
        // The app's own installed APK is the file that share_apk sends.
        val own = File(app.applicationInfo.sourceDir)
        val main = openMain()
        tapDrawer(main, R.id.nav_share)
        var dialog = ShadowDialog.getLatestDialog() as ShareDialog
        assertEquals(own.name, dialog.findViewById<TextView>(R.id.app_name)!!.text.toString())
        // Reset so the assertion after sharing shows that the share path sets it.
        MyApplication.isShareAction = false
        dialog.findViewById<View>(R.id.share_apk)!!.performClick()
        val chooser = nextStarted()!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("application/vnd.android.package-archive", send.type)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.garlelor.apkanaly.fileProvider", uri.authority)
        // The provider serves the APK itself under its name and size.
        app.contentResolver.query(uri, null, null, null, null)!!.use {
            assertTrue(it.moveToFirst())
            assertEquals(own.name, it.getString(it.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)))
            assertEquals(own.length(), it.getLong(it.getColumnIndexOrThrow(OpenableColumns.SIZE)))
        }
        assertTrue(MyApplication.isShareAction)
        assertFalse(dialog.isShowing)

        tapDrawer(main, R.id.nav_share)
        dialog = ShadowDialog.getLatestDialog() as ShareDialog
        dialog.findViewById<View>(R.id.share_link)!!.performClick()
        val link = nextStarted()!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("text/plain", link.type)
        // Only the scheme of the shared link is checked.
        assertTrue(link.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("https://"))
        assertFalse(dialog.isShowing)
    }

    // ---- update check ----

    @Test
    fun updateAboveTenShowsModifyContentWithMarketAndLink() {
        // VersionCode 11 is above 10, so a dialog appears whose message is ModifyContent.
        UpdateServer.answer("""{"VersionCode":11,"ModifyContent":"Faster scans","UploadTime":"2024-01-02","DownloadUrl":"x"}""")
        openMain()
        waitFor("update dialog") { updateDialogs().isNotEmpty() }
        val dialog = updateDialogs().single()
        assertTrue(dialog.isShowing)
        assertEquals("Faster scans", dialog.findViewById<TextView>(R.id.dialog_message)!!.text.toString())
        dialog.findViewById<View>(R.id.dialog_market)!!.performClick()
        val market = nextStarted()!!
        assertEquals(Intent.ACTION_VIEW, market.action)
        assertEquals("market://details?id=${app.packageName}", market.dataString)
        assertFalse(dialog.isShowing)

        // Opening again asks again and shows a new dialog; the first stays in getShownDialogs,
        // hence size == 2.
        openMain()
        waitFor("second update dialog") { updateDialogs().size == 2 }
        val again = updateDialogs().last()
        again.findViewById<View>(R.id.dialog_link)!!.performClick()
        val link = nextStarted()!!
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals("https", link.data!!.scheme)
        assertFalse(again.isShowing)
    }

    @Test
    fun updateAtTenOrUnreadableOrOfflineOrAfterLeavingShowsNothing() {
        // Three cases: an equal VersionCode, a body that is not JSON, and null, where Handler
        // throws as offline; each must still have requested ADDRESS.
        for (body in listOf("""{"VersionCode":10,"ModifyContent":"Same"}""", "<html>busy</html>", null)) {
            System.clearProperty(UpdateServer.ASKED)
            UpdateServer.answer(body)
            openMain()
            assertEquals(UpdateServer.ADDRESS, System.getProperty(UpdateServer.ASKED))
            Start.idle(1000)
            assertTrue("answer $body", updateDialogs().isEmpty())
        }
        // An answer that comes after the screen is gone.
        UpdateServer.answer("""{"VersionCode":11,"ModifyContent":"Late"}""")
        System.clearProperty(UpdateServer.ASKED)
        // HOLD keeps the request sleeping inside getInputStream while the activity is destroyed;
        // clearing it lets the answer arrive after the screen is gone.
        System.setProperty(UpdateServer.HOLD, "1")
        val screen = Robolectric.buildActivity(MainActivity::class.java, mainIntent()).setup()
        waitFor("update request") { System.getProperty(UpdateServer.ASKED) != null }
        screen.pause().stop().destroy()
        System.clearProperty(UpdateServer.HOLD)
        Start.idle(1000)
        assertTrue(updateDialogs().isEmpty())
    }

    /**
     * Answers the app's own update request (its address unchanged) with the body a test sets, or
     * fails it; other https hosts fail. Set once per JVM, so its state is in system properties.
     */
    object UpdateServer {
        /**
         * Handler compares the full URL string with this, so it must equal the app's request
         * address exactly.
         */
        const val ADDRESS = "https://apps.example/app/apkanaly/update.json"
        const val BODY = "MainScreenTest.update.body"
        const val ASKED = "MainScreenTest.update.asked"
        /** While set, the request waits before it is answered. */
        const val HOLD = "MainScreenTest.update.hold"

        /**
         * Null makes the next request fail with IOException("offline").
         */
        fun answer(body: String?) {
            if (body == null) System.clearProperty(BODY) else System.setProperty(BODY, body)
        }

        fun install() {
            // URL.setURLStreamHandlerFactory can be set only once per JVM and throws an Error on a
            // second call; the property lets later test instances skip it.
            if (System.getProperty("MainScreenTest.update.installed") != null) return
            try {
                // Returning null for other protocols leaves them to the JVM's default handlers.
                URL.setURLStreamHandlerFactory { protocol -> if (protocol == "https") Handler() else null }
            } catch (e: Error) {
                throw IllegalStateException("another URLStreamHandlerFactory holds this JVM", e)
            }
            System.setProperty("MainScreenTest.update.installed", "1")
        }

        class Handler : URLStreamHandler() {
            override fun openConnection(u: URL): URLConnection = object : URLConnection(u) {
                override fun connect() {}
                override fun getInputStream(): InputStream {
                    // Any other URL fails, so the app never reaches a real network during tests.
                    if (u.toString() != ADDRESS) throw IOException("no network in tests: $u")
                    System.setProperty(ASKED, u.toString())
                    // Up to 100 checks 50 ms apart, so HOLD delays the answer by about 5 seconds
                    // at most.
                    repeat(100) { if (System.getProperty(HOLD) != null) Thread.sleep(50) }
                    // BODY is read when the request is answered, not when the handler is
                    // installed, so each test's answer applies.
                    val body = System.getProperty(BODY) ?: throw IOException("offline")
                    return body.byteInputStream()
                }
            }
        }
    }

    companion object {
        /** AppOpsManager.OP_MANAGE_EXTERNAL_STORAGE (hidden). */
        const val OP_MANAGE_EXTERNAL_STORAGE = 92
    }
}
