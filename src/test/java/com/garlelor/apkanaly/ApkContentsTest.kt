/*
 * Robolectric tests that copy a fixture APK from test resources into filesDir before each test,
 * open ApkInfoActivity on it, and follow its content rows into the manifest viewer, picture list,
 * media list and file browser, then into the viewers these start. Control passes from screen to
 * screen by taking the intent that a tap started from the activity's shadow and opening it with
 * Start.open, so each step checks the intent's target and extras before the next screen runs.
 * Background loading is awaited by polling a view or adapter condition with waitFor. Media
 * durations must be registered through media() before a player opens the file.
 */
package com.garlelor.apkanaly

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.garlelor.apkanaly.activity.ApkInfoActivity
import com.garlelor.apkanaly.activity.FileActivity
import com.garlelor.apkanaly.activity.FullVideoActivity
import com.garlelor.apkanaly.activity.ImageBean
import com.garlelor.apkanaly.activity.ImageListActivity
import com.garlelor.apkanaly.activity.ImageReadActivity
import com.garlelor.apkanaly.activity.ManifestsActivity
import com.garlelor.apkanaly.activity.MediaListActivity
import com.garlelor.apkanaly.activity.MusicActivity
import com.garlelor.apkanaly.activity.WebActivity
import com.garlelor.apkanaly.activity.XmlReaderActivity
import com.garlelor.apkanaly.adapter.AppContentBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import xyz.doikki.videoplayer.player.VideoView
import java.io.File
import java.nio.file.Files
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

/** The manifest, pictures, audio and video, the file browser and its viewers. */
@RunWith(RobolectricTestRunner::class)
class ApkContentsTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var apk: File

    @Before
    fun setUp() {
        apk = File(app.filesDir, "sample.apk")
        // The resource is read whole and written over any earlier copy, so each test starts from
        // the same bytes; a missing fixture fails at the !! here.
        javaClass.getResourceAsStream("/fixture/sample.apk")!!.use { apk.writeBytes(it.readBytes()) }
        // A device on Wi-Fi: the player asks before playing over mobile data.
        val wifi = ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
            NetworkInfo.State.CONNECTED
        )
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(wifi)
    }

    /**
     * Checks the condition up to seconds * 10 times, with Start.idle(100) between checks, and
     * throws once every check has failed; the default of 15 gives 150 checks.
     */
    private fun waitFor(what: String, seconds: Int = 15, done: () -> Boolean) {
        repeat(seconds * 10) {
            if (done()) return
            Start.idle(100)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** ApkInfoActivity on the fixture, once its content rows have finished loading. */
    private fun details(): Activity {
        val details = Start.open(Intent(app, ApkInfoActivity::class.java).putExtra("apk_Path", apk.path))
        // Both conditions are needed: rows can be present while still loading, and the tests below
        // look for rows of types 1 to 4.
        waitFor("content rows") { contentRows(details).none { it.isLoading } && contentRows(details).size > 3 }
        return details
    }

    /**
     * Every adapter item is cast, so an item of any other type fails with ClassCastException.
     */
    private fun contentRows(details: Activity): List<AppContentBean> =
        adapterOf(details.findViewById(R.id.content_recycler)).data.map { it as AppContentBean }

    private fun adapterOf(list: RecyclerView) = list.adapter as BaseQuickAdapter<*, *>

    /** Taps the row at the position, as a user would, and returns its view. */
    private fun tapRow(list: RecyclerView, position: Int): View {
        Start.idle(200)
        // A row that has no view holder yet is bound by measuring the list at an exact width of
        // 480 with an unspecified height (spec 0), then laying it out.
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0)
            list.layout(0, 0, 480, list.measuredHeight)
        }
        // A position of -1, which comes from indexOf or indexOfFirst when no row matches, has no
        // holder and fails here.
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        row.performClick()
        Start.idle(200)
        return row
    }

    /** Taps the details row of the item type (1 pictures, 2 audio/video, 3 manifest, 4 all files). */
    private fun openFromDetails(itemType: Int): Intent {
        val details = details()
        tapRow(details.findViewById(R.id.content_recycler), contentRows(details).indexOfFirst { it.itemType == itemType })
        // nextStartedActivity removes the intent it returns from the shadow's queue, so later null
        // checks only see starts made after this one.
        return shadowOf(details).nextStartedActivity
    }

    private fun menu(activity: Activity, id: Int) {
        Start.idle(200)
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        // Asserting visibility first makes a hidden item fail the test rather than be fired
        // anyway.
        assertTrue(toolbar.menu.findItem(id).isVisible)
        toolbar.menu.performIdentifierAction(id, 0)
        Start.idle(200)
    }

    /** The started chooser's inner ACTION_SEND intent. */
    @Suppress("DEPRECATION")
    private fun sharedIntent(from: Activity): Intent {
        // Share actions start a chooser; the ACTION_SEND intent that carries the type and stream
        // sits inside it as EXTRA_INTENT.
        val chooser = shadowOf(from).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        return send
    }

    /** How many of this process's open file descriptors point at the file (Linux's /proc). */
    private fun openHandles(file: File) = File("/proc/self/fd").listFiles()!!.count {
        // Each descriptor's link is read and compared with the canonical path; descriptors that
        // cannot be read count as no match, and a missing /proc fails at the !!.
        runCatching { Files.readSymbolicLink(it.toPath()).toString() }.getOrNull() == file.canonicalPath
    }

    private fun media(path: String, millis: Int) {
        // The duration is in milliseconds, and the second argument, a preparation delay, is 0.
        val info = ShadowMediaPlayer.MediaInfo(millis, 0)
        // The info is registered under both the plain path and its file URI string, so the player
        // finds it whichever form it is given.
        listOf(path, Uri.fromFile(File(path)).toString()).forEach {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(it), info)
        }
    }

    @Test
    fun manifestEntryShowsDecodedManifest() {
        // Type 3 is the manifest row; the viewer gets the APK path itself under "apkPath".
        val intent = openFromDetails(3)
        assertEquals(ManifestsActivity::class.java.name, intent.component!!.className)
        assertEquals(apk.path, intent.getStringExtra("apkPath"))
        val screen = Start.open(intent)
        waitFor("manifest") { screen.findViewById<View>(R.id.manifests_load).visibility == View.GONE }
        val xml = screen.findViewById<TextView>(R.id.manifests_info).text.toString()
        // Each expected fragment is checked on its own, with the whole decoded text as the failure
        // message.
        listOf("package=\"com.example.sample\"", "android.permission.CAMERA", "WRITE_SECURE_SETTINGS", ".DataProvider")
            .forEach { assertTrue(xml, xml.contains(it)) }
    }

    @Test
    fun manifestOfNoApkFailsAndWithoutPathOnlyToasts() {
        // The file has an .apk name but holds plain text, so it cannot be read as a zip.
        val notApk = File(app.filesDir, "plain.apk").apply { writeText("not a zip") }
        val bad = Start.open(Intent(app, ManifestsActivity::class.java).putExtra("apkPath", notApk.path))
        waitFor("failure") { bad.findViewById<View>(R.id.manifests_load).visibility == View.GONE }
        assertEquals(app.getString(R.string.acquisition_failed), bad.findViewById<TextView>(R.id.manifests_info).text.toString())

        val none = Start.open(Intent(app, ManifestsActivity::class.java))
        Start.idle(500)
        assertEquals(app.getString(R.string.file_is_not_exist), ShadowToast.getTextOfLatestToast())
        // Without a path the screen shows a toast and leaves its loading view visible.
        assertEquals(View.VISIBLE, none.findViewById<View>(R.id.manifests_load).visibility)
    }

    @Test
    fun picturesListByFolderToggleSmallOpenFlipAndShare() {
        val intent = openFromDetails(1)
        assertEquals(ImageListActivity::class.java.name, intent.component!!.className)
        val list = Start.open(intent)
        val recycler = list.findViewById<RecyclerView>(R.id.image_list_recycler)
        fun rows() = adapterOf(recycler).data.map { it as ImageBean }.map { if (it.isHeader) "[${it.header}]" else it.file!!.name }
        waitFor("images") { rows().isNotEmpty() }
        // At first only big.png is listed; small.png only appears once the size filter is switched
        // off.
        assertEquals(listOf("[drawable]", "big.png"), rows())

        // Each action_size tap flips the filter: the first adds small.png under its own folder
        // header, and the second hides it again.
        menu(list, R.id.action_size)
        assertEquals(listOf("[drawable]", "big.png", "[drawable-hdpi-v4]", "small.png"), rows())
        menu(list, R.id.action_size)
        assertEquals(listOf("[drawable]", "big.png"), rows())

        // A folder header opens nothing.
        tapRow(recycler, 0)
        assertNull(shadowOf(list).nextStartedActivity)
        tapRow(recycler, 1)
        // Row 1 is big.png, the first file after the header.
        val readIntent = shadowOf(list).nextStartedActivity
        assertEquals(ImageReadActivity::class.java.name, readIntent.component!!.className)
        val read = Start.open(readIntent)
        assertEquals("big.png", (read as ImageReadActivity).supportActionBar!!.title)
        val root = read.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        val image = read.findViewById<ImageView>(R.id.img_reader)
        // Each tap on the image switches the background between white and black.
        image.performClick()
        assertEquals(Color.WHITE, (root.background as ColorDrawable).color)
        image.performClick()
        assertEquals(Color.BLACK, (root.background as ColorDrawable).color)

        menu(read, R.id.action_share)
        val send = sharedIntent(read)
        assertEquals("image/png", send.type)
        @Suppress("DEPRECATION")
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM).toString()
        // The image is shared as a content URI whose path ends in its folder and file name.
        assertTrue(uri, uri.startsWith("content://") && uri.endsWith("/drawable/big.png"))
    }

    @Test
    fun pictureSizeThresholdIs1KiBExactly() {
        val dir = File(app.cacheDir, "T/icons").apply { mkdirs() }
        File(dir, "a.png").writeBytes(ByteArray(1023))
        File(dir, "b.png").writeBytes(ByteArray(1024))
        File(dir, "c.txt").writeBytes(ByteArray(4096))
        // The list is given the folder above "icons" as its path and "T" as its name.
        val list = Start.open(
            Intent(app, ImageListActivity::class.java).putExtra("apkPath", dir.parent).putExtra("appName", "T")
        )
        val recycler = list.findViewById<RecyclerView>(R.id.image_list_recycler)
        waitFor("images") { adapterOf(recycler).data.isNotEmpty() }
        // The header row has a null file; a.png, at 1023 bytes, is left out, b.png, at 1024 bytes,
        // is kept, and c.txt is left out despite its 4096 bytes.
        assertEquals(listOf(null, "b.png"), adapterOf(recycler).data.map { (it as ImageBean).file?.name })

        // A deleted image is not shared.
        val read = Start.open(Intent(app, ImageReadActivity::class.java).putExtra("image_file", File(dir, "gone.png")))
        menu(read, R.id.action_share)
        assertEquals(app.getString(R.string.share_file_failed), ShadowToast.getTextOfLatestToast())
        // No chooser is started for a file that does not exist.
        assertNull(shadowOf(read).nextStartedActivity)
    }

    @Test
    fun audioListPlaysInRowResumesAndShares() {
        // Type 2 is the audio/video row; its intent's "apkPath" names the unpacked folder, not the
        // APK.
        val intent = openFromDetails(2)
        assertEquals(MediaListActivity::class.java.name, intent.component!!.className)
        // The partial unpack behind the details page keeps only pictures and audio.
        val unpacked = File(intent.getStringExtra("apkPath")!!, "assets")
        assertEquals(listOf("song.mp3"), unpacked.list()!!.toList())
        // The duration has to be registered before the activity is built, because the player reads
        // it when preparing.
        media(File(unpacked, "song.mp3").path, 3000)
        // The controller is kept so that the test can drive pause and resume itself.
        val screen = Robolectric.buildActivity(MediaListActivity::class.java, intent).setup()
        val list = screen.get()
        val recycler = list.findViewById<RecyclerView>(R.id.media_recycler)
        waitFor("media") { adapterOf(recycler).data.isNotEmpty() }
        assertEquals(listOf("song.mp3"), adapterOf(recycler).data.map { (it as File).name })

        val row = tapRow(recycler, 0)
        val container = row.findViewById<ViewGroup>(R.id.player_container)
        // Tapping the row's container puts a VideoView into it as its first child and starts
        // playback.
        container.performClick()
        Start.idle(500)
        val player = container.getChildAt(0) as VideoView
        assertTrue(player.isPlaying)
        // Leaving releases the player; coming back puts it into the same row again.
        screen.pause()
        assertFalse(player.isPlaying)
        screen.resume()
        Start.idle(500)
        // The check uses identity (===), so after resume the same player instance must be back in
        // the same container and playing.
        assertTrue(container.getChildAt(0) === player && player.isPlaying)

        // The row's action button shares the file; the type comes from its .mp3 extension.
        row.findViewById<View>(R.id.media_action).performClick()
        assertEquals("audio/mpeg", sharedIntent(list).type)
    }

    @Test
    fun fileBrowserListsFoldersFirstWithCrumbsAndGoesBack() {
        // Type 4 is the all-files row, and FileActivity gets the APK path under "filePath".
        val intent = openFromDetails(4)
        assertEquals(FileActivity::class.java.name, intent.component!!.className)
        assertEquals(apk.path, intent.getStringExtra("filePath"))
        val files = Start.open(intent)
        val recycler = files.findViewById<RecyclerView>(R.id.file_recycler)
        val crumbs = files.findViewById<RecyclerView>(R.id.file_address_recycler)
        fun names() = adapterOf(recycler).data.map { (it as File).name }
        fun crumbNames(): String {
            Start.idle(300)
            // The "›" separators are dropped and the remaining crumb texts are joined with "/", so
            // the root reads as "cache/" followed by the unpack folder's name.
            return Start.texts(crumbs).filter { it != "›" }.joinToString("/")
        }
        waitFor("unpack") { names().isNotEmpty() }
        // In the expected order the three folders come before the two files, with META-INF ahead
        // of assets.
        assertEquals(listOf("META-INF", "assets", "res", "AndroidManifest.xml", "resources.arsc"), names())
        val root = crumbNames()
        // The unpack folder in the cache dir is named after the archive, with a hex part and an
        // "_all" suffix.
        assertTrue(root, root.matches(Regex("cache/sample\\.apk_[0-9a-f]+_all")))
        val shown = Start.texts(recycler)
        // Some rows carry a folder summary and some a size, and these texts are shown in the list.
        assertTrue(shown.toString(), shown.contains("0 folders, 4 files") && shown.contains("Size: 2.88 KB"))

        tapRow(recycler, names().indexOf("res"))
        assertEquals(listOf("drawable", "drawable-hdpi-v4", "layout"), names())
        tapRow(recycler, 0)
        assertEquals(listOf("big.png"), names())
        // Each folder that is entered adds its name to the crumbs.
        assertEquals("$root/res/drawable", crumbNames())

        // Back goes up one folder, to res.
        files.onBackPressed()
        assertEquals(listOf("drawable", "drawable-hdpi-v4", "layout"), names())
        // Crumb position 1 is the unpack folder, since position 0 is "cache", so tapping it lists
        // the five root entries.
        tapRow(crumbs, 1)
        assertEquals(5, names().size)
        files.onBackPressed()
        files.onBackPressed()
        // Two backs from the root leave the crumbs empty without finishing the activity; only the
        // next back finishes it.
        assertTrue(crumbNames().isEmpty())
        files.onBackPressed()
        assertTrue(files.isFinishing)
    }

    @Test
    fun fileBrowserOpensEachFileByType() {
        val files = Start.open(openFromDetails(4))
        val recycler = files.findViewById<RecyclerView>(R.id.file_recycler)
        fun names() = adapterOf(recycler).data.map { (it as File).name }
        waitFor("unpack") { names().isNotEmpty() }
        // Taps each name in turn and takes the started intent, then presses back once for each
        // folder entered, so the list is at the root again. For example, open("res", "drawable",
        // "big.png") makes three taps and two backs.
        fun open(vararg path: String): Intent? {
            path.forEach { tapRow(recycler, names().indexOf(it)) }
            return shadowOf(files).nextStartedActivity.also { repeat(path.size - 1) { files.onBackPressed() } }
        }

        assertEquals(ImageReadActivity::class.java.name, open("res", "drawable", "big.png")!!.component!!.className)
        assertEquals(MusicActivity::class.java.name, open("assets", "song.mp3")!!.component!!.className)

        // The compiled layout XML is decoded into readable text in the same viewer that shows the
        // manifest.
        val layout = Start.open(open("res", "layout", "main.xml")!!)
        waitFor("layout") { layout.findViewById<View>(R.id.manifests_load).visibility == View.GONE }
        val decoded = layout.findViewById<TextView>(R.id.manifests_info).text.toString()
        assertTrue(decoded, decoded.contains("<LinearLayout") && decoded.contains("android:orientation"))

        val notesIntent = open("assets", "notes.txt")!!
        val notes = Start.open(notesIntent)
        waitFor("text") { notes.findViewById<View>(R.id.manifests_load).visibility == View.GONE }
        assertEquals("first line\nsecond line\n", notes.findViewById<TextView>(R.id.manifests_info).text.toString())
        // The read text is not left open.
        @Suppress("DEPRECATION")
        assertEquals(0, openHandles(notesIntent.getSerializableExtra("xml_file") as File))

        tapRow(recycler, names().indexOf("assets"))
        tapRow(recycler, names().indexOf("clip.mp4"))
        // A video file does not start an activity directly; it shows a dialog that names the file.
        assertNull(shadowOf(files).nextStartedActivity)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(Start.texts(dialog.window!!.decorView).contains("clip.mp4"))
        dialog.findViewById<View>(R.id.tip_confirm).performClick()
        val video = shadowOf(files).nextStartedActivity
        assertEquals(FullVideoActivity::class.java.name, video.component!!.className)
        assertTrue(video.getStringExtra("video_path")!!.endsWith("assets/clip.mp4"))
        // Confirming starts FullVideoActivity with the file's path and closes the dialog.
        assertFalse(dialog.isShowing)
        tapRow(recycler, names().indexOf("clip.mp4"))
        // The dialog's centre button shares the video instead.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tip_center).performClick()
        assertEquals("video/mp4", sharedIntent(files).type)
        // The back press leaves assets, returning to the root for the next open().
        files.onBackPressed()

        val web = Start.open(open("assets", "page.html")!!)
        val page = Uri.parse(shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        // The page is loaded as a content URI of the app's ".fileProvider" authority.
        assertEquals("com.garlelor.apkanaly.fileProvider", page.authority)
        assertTrue(page.toString(), page.path!!.matches(Regex(".*/cache/sample\\.apk_[0-9a-f]+_all/assets/page\\.html")))
        tapRow(recycler, names().indexOf("resources.arsc"))
        assertEquals("*/*", sharedIntent(files).type)
    }

    @Test
    fun fileBrowserOnNoZipSaysUnpackFailed() {
        val notApk = File(app.filesDir, "broken.apk").apply { writeText("not a zip") }
        val files = Start.open(Intent(app, FileActivity::class.java).putExtra("filePath", notApk.path).putExtra("appName", "broken.apk"))
        Start.idle(1500)
        val recycler = files.findViewById<RecyclerView>(R.id.file_recycler)
        assertTrue(adapterOf(recycler).data.isEmpty())
        // The list holds no items; its only text is the unpack failure message.
        assertEquals(listOf(app.getString(R.string.unzip_failed)), Start.texts(recycler))
        // No unpack folder named after the archive is left in the cache dir.
        assertTrue(app.cacheDir.list()!!.none { it.startsWith("broken.apk_") })
    }

    @Test
    fun fileBrowserShowsEachArchiveUnderTheSameNameAsItIs() {
        val other = File(app.filesDir, "other.apk")
        // A one-entry zip, "only.txt" holding a single byte.
        ZipOutputStream(other.outputStream()).use { it.putNextEntry(ZipEntry("only.txt")); it.write(1) }
        fun browse(archive: File): List<String> {
            // Both archives are opened under the same app name "Same".
            val files = Start.open(Intent(app, FileActivity::class.java).putExtra("filePath", archive.path).putExtra("appName", "Same"))
            val recycler = files.findViewById<RecyclerView>(R.id.file_recycler)
            waitFor("unpack") { adapterOf(recycler).data.isNotEmpty() }
            return adapterOf(recycler).data.map { (it as File).name }
        }
        assertEquals(5, browse(apk).size)
        // The second archive shows its own entry, so a listing under one name is not reused for a
        // different archive.
        assertEquals(listOf("only.txt"), browse(other))
        // Neither archive is left open once unpacked.
        assertEquals(0, openHandles(apk) + openHandles(other))
    }

    @Test
    fun viewersOfMissingFilesToast() {
        val gone = File(app.cacheDir, "gone")
        val missing = app.getString(R.string.file_is_not_exist)
        listOf(
            Intent(app, XmlReaderActivity::class.java).putExtra("xml_file", File(gone, "a.xml")),
            Intent(app, MusicActivity::class.java).putExtra("music_file", File(gone, "a.mp3")),
            Intent(app, WebActivity::class.java).putExtra("web_file", File(gone, "a.html"))
        ).forEach {
            // The toast record is cleared before each open, so the latest toast comes from this
            // viewer; the class name is the failure message.
            ShadowToast.reset()
            Start.open(it)
            assertEquals(it.component!!.className, missing, ShadowToast.getTextOfLatestToast())
        }
        // A text (not compiled) XML file is shown as it is.
        val plain = File(app.cacheDir, "plain.xml").apply { writeText("<a b=\"c\"/>") }
        val reader = Start.open(Intent(app, XmlReaderActivity::class.java).putExtra("xml_file", plain))
        waitFor("xml") { reader.findViewById<View>(R.id.manifests_load).visibility == View.GONE }
        assertEquals("<a b=\"c\"/>", reader.findViewById<TextView>(R.id.manifests_info).text.toString())
    }

    @Test
    fun musicPlaysPausesShowsTimesAndShares() {
        // The audio file of the fixture, passed as FileActivity passes it.
        val song = File(app.cacheDir, "song.mp3")
        // The entry's bytes are copied out of the fixture, matching a file that was unpacked from
        // it.
        ZipFile(apk).use { zip -> song.writeBytes(zip.getInputStream(zip.getEntry("assets/song.mp3")).readBytes()) }
        media(song.path, 185_000)
        lateinit var player: ShadowMediaPlayer
        // The listener captures the shadow of the MediaPlayer that the activity creates, and it
        // must be set before the activity opens, or player stays unset.
        ShadowMediaPlayer.setCreateListener { _, shadow -> player = shadow }
        val music = Start.open(Intent(app, MusicActivity::class.java).putExtra("music_file", song))
        assertEquals("song.mp3", music.findViewById<TextView>(R.id.music_name).text.toString())
        // The duration is shown as mm:ss: 185000 ms gives 185000 / 60000 = 3 minutes and 185000 /
        // 1000 % 60 = 5 seconds, so "03:05"; the bar's max is the duration in ms.
        assertEquals("03:05", music.findViewById<TextView>(R.id.music_progress_total).text.toString())
        assertEquals(185_000, music.findViewById<SeekBar>(R.id.music_progress).max)
        val button = music.findViewById<ImageView>(R.id.music_btn)
        fun icon() = shadowOf(button.drawable).createdFromResId

        button.performClick()
        assertEquals(R.drawable.ic_pause, icon())
        assertEquals(ShadowMediaPlayer.State.STARTED, player.state)
        Start.idle(2000)
        // Each tick shows the player's position, on the bar and as elapsed time.
        val progress = music.findViewById<SeekBar>(R.id.music_progress).progress
        // The bar may lag the player's raw position by up to 500 ms, but it must have moved.
        assertTrue("$progress", progress > 0 && progress in player.currentPositionRaw - 500..player.currentPositionRaw)
        fun elapsed() = music.findViewById<TextView>(R.id.music_progress_time).text.toString()
        // The elapsed text uses the same mm:ss rule as the total; a progress of 2000 would show
        // "00:02".
        assertEquals(String.format("%02d:%02d", progress / 60000, progress / 1000 % 60), elapsed())

        button.performClick()
        assertEquals(R.drawable.ic_play, icon())
        assertEquals(ShadowMediaPlayer.State.PAUSED, player.state)
        val shown = elapsed()
        Start.idle(2000)
        // While paused, neither the elapsed text nor the bar moves.
        assertEquals(shown, elapsed())
        assertEquals(progress, music.findViewById<SeekBar>(R.id.music_progress).progress)

        menu(music, R.id.action_share)
        assertEquals("audio/mpeg", sharedIntent(music).type)
    }

    @Test
    fun musicEndsBackToPlay() {
        // The file holds 64 zero bytes; only the registered 1000 ms duration matters to the shadow
        // player.
        val song = File(app.cacheDir, "short.mp3").apply { writeBytes(ByteArray(64)) }
        media(song.path, 1000)
        val music = Start.open(Intent(app, MusicActivity::class.java).putExtra("music_file", song))
        val button = music.findViewById<ImageView>(R.id.music_btn)
        button.performClick()
        Start.idle(1500)
        // Waiting 1500 ms runs past the end, and the button is back to the play icon.
        assertEquals(R.drawable.ic_play, shadowOf(button.drawable).createdFromResId)
    }

    @Test
    fun fullVideoPlaysFullScreenAndLockHoldsBack() {
        val clip = File(app.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(64)) }
        media(clip.path, 5000)
        val screen = Start.open(Intent(app, FullVideoActivity::class.java).putExtra("video_path", clip.path))
        Start.idle(500)
        // The activity's root content view is the player itself, already full screen and playing.
        val player = screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as VideoView
        assertTrue(player.isFullScreen)
        assertTrue(player.isPlaying)
        assertEquals("clip.mp4", screen.window.decorView.findViewById<TextView>(R.id.title).text.toString())

        val lock = screen.window.decorView.findViewById<View>(R.id.lock)
        lock.performClick()
        // While locked, back does not finish the activity; a second tap on the lock unlocks it,
        // and back then finishes.
        screen.onBackPressed()
        assertFalse(screen.isFinishing)
        lock.performClick()
        screen.onBackPressed()
        assertTrue(screen.isFinishing)
    }
}
