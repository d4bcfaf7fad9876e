/*
 * Shows the details of one APK file, whose path arrives as the "apk_Path" intent extra and is
 * parsed with PackageManager.getPackageArchiveInfo. onCreate sets up the header (icon, label, a
 * Palette colour) and then fills five RecyclerView sections: base info, signature, contents,
 * permissions and installed app stores. Each init method builds a bean list, hands it to its
 * adapter and attaches a click handler. Slow work (unpacking the APK into the cache, classifying
 * permissions, running ApkVerifier) runs on Dispatchers.IO inside lifecycleScope. Placeholder
 * beans flagged isLoading are filled on the main thread before notifyDataSetChanged. The options
 * menu installs or shares the same file.
 */
package com.garlelor.apkanaly.activity

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.lifecycleScope
import androidx.palette.graphics.Palette
import com.android.apksig.ApkVerifier
import com.garlelor.apkanaly.R
import com.garlelor.apkanaly.ad.CustomNativeAd
import com.garlelor.apkanaly.adapter.AppContentAdapter
import com.garlelor.apkanaly.adapter.AppContentBean
import com.garlelor.apkanaly.adapter.AppMarkerBean
import com.garlelor.apkanaly.adapter.AppMarketAdapter
import com.garlelor.apkanaly.adapter.AppPermissionAdapter
import com.garlelor.apkanaly.adapter.AppPermissionBean
import com.garlelor.apkanaly.adapter.AppSignAdapter
import com.garlelor.apkanaly.adapter.AppSignBean
import com.garlelor.apkanaly.adapter.BaseInfoAdapter
import com.garlelor.apkanaly.adapter.BaseInfoBean
import com.garlelor.apkanaly.bean.PermissionBean
import com.garlelor.apkanaly.databinding.ActivityApkInfoBinding
import com.garlelor.apkanaly.dialog.ShareCopyDialog
import com.garlelor.apkanaly.dialog.TipDialog
import com.garlelor.apkanaly.info.ContentInfoSheet
import com.garlelor.apkanaly.info.PermissionInfoSheet
import com.garlelor.apkanaly.info.SignInfoSheet
import com.garlelor.apkanaly.utils.ApkSignUtil
import com.garlelor.apkanaly.utils.FileUtil
import com.garlelor.apkanaly.utils.FileUtils
import com.garlelor.apkanaly.utils.PermissionUtil
import com.garlelor.apkanaly.utils.SdkUtil
import com.garlelor.apkanaly.utils.ShareUtil
import com.garlelor.apkanaly.utils.ToastUtil
import com.garlelor.apkanaly.utils.ZipUtil
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Every section is built once in onCreate. Nothing is rebuilt on resume, so data shown stays as it
 * was when the screen opened.
 */
class ApkInfoActivity : AppCompatActivity() {

    /**
     * Inflated first thing in onCreate; every init method reads its views through it, so none of
     * them may run before setContentView.
     */
    private lateinit var binding: ActivityApkInfoBinding
    /**
     * App label as text, used in the store jump prompt and as the share title; a null label
     * becomes the string "null" through Kotlin's toString on a nullable value.
     */
    private var actionName: String? = null
    /**
     * Stays null when onCreate returns early, which turns the lifecycle forwarding below into
     * no-ops.
     */
    private var nativeAd: CustomNativeAd? = null

    /**
     * Returns after toolbar setup if the extra is missing or the archive cannot be parsed, leaving
     * a screen with only back navigation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityApkInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val toolbar = binding.toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }

        // The menu handlers read this same key again rather than keeping the value.
        val apkPath = intent.getStringExtra("apk_Path") ?: return
        // Each flag fills one PackageInfo array; an array whose flag is absent stays null, and
        // initContentInfo and initPermission then skip that row.
        val packageInfo = packageManager.getPackageArchiveInfo(
            apkPath, PackageManager.GET_ACTIVITIES or PackageManager.GET_SERVICES or
                    PackageManager.GET_PROVIDERS or PackageManager.GET_PERMISSIONS or
                    PackageManager.GET_CONFIGURATIONS or PackageManager.GET_ATTRIBUTIONS
        )

        if (packageInfo == null) {
            ToastUtil.toast(this, getString(R.string.failed_get_application_data))
            return
        }
        val applicationInfo = packageInfo.applicationInfo

        // An archive that is not installed has no source paths, and loadIcon and loadLabel need
        // them to read resources from the APK; initBaseInfo also reads sourceDir for the size and
        // path rows.
        applicationInfo?.sourceDir = apkPath
        applicationInfo?.publicSourceDir = apkPath

        // Falls back to the bundled logo when there is no applicationInfo or no icon.
        val icon: Drawable = applicationInfo?.loadIcon(packageManager).let {
            it ?: ContextCompat.getDrawable(this, R.drawable.logo)!!
        }

        binding.packageLogo.setImageDrawable(icon)

        val collapseTitle = binding.toolbarLayout
        // Palette runs asynchronously and calls back on the main thread; without a vibrant swatch
        // DKGRAY is used for the scrim, background and status bar.
        Palette.from(icon.toBitmap()).generate { palette ->
            if (palette != null) {
                val vibrantColor: Int = palette.getVibrantColor(Color.DKGRAY)
                collapseTitle.setContentScrimColor(vibrantColor)
                collapseTitle.setBackgroundColor(vibrantColor)
                window.statusBarColor = vibrantColor
            }
        }

        // Null when applicationInfo is null; it is passed on to initContentInfo, where it names
        // the cache folder.
        val appName = applicationInfo?.loadLabel(packageManager)
        actionName = appName.toString()
        collapseTitle.title = appName

        // The ad view comes from the layout; lifecycle callbacks below forward to it.
        nativeAd = binding.nativeId
        nativeAd?.loadAd()

        // initContentInfo needs appName and apkPath, and initMarketInfo needs only the package
        // name, so each section is independent of the others.
        initBaseInfo(packageInfo)
        initSignInfo(apkPath)
        initContentInfo(packageInfo, apkPath, appName)
        initPermission(packageInfo)
        initMarketInfo(packageInfo.packageName)
    }

    /**
     * Lists app stores returned by FileUtil.getInstalledMarkets; tapping one asks for
     * confirmation, then opens this package's market page inside that store.
     */
    private fun initMarketInfo(mPackageName: String?) {
        if (mPackageName == null) return

        val marketRecycler = binding.marketRecycler
        val adapter = AppMarketAdapter()
        val list: MutableList<AppMarkerBean> = ArrayList()
        marketRecycler.adapter = adapter
        // The adapter keeps this list as its data, so rows added below before the first layout
        // show without a notify call.
        adapter.setNewInstance(list)
        adapter.setEmptyView(R.layout.empty_no_data)

        val installedMarkets = FileUtil.getInstalledMarkets(this)

        // A null result adds nothing and the empty view is shown.
        installedMarkets?.forEach {
            list.add(
                AppMarkerBean(
                    it.loadLabel(packageManager).toString(),
                    it.loadIcon(packageManager), it.activityInfo.packageName
                )
            )
        }

        adapter.setOnItemClickListener { _, _, position ->
            val bean = list[position]
            val tipDialog = TipDialog(this)
            val info = String.format(getString(R.string.jump_to, bean.name, actionName))
            tipDialog.setMyTitle(getString(R.string.warm_prompt)).setMyInfo(info)
                .setMyCancel(null) { tipDialog.dismiss() }
                .setMyConfirm(getString(R.string.jump)) {
                    tipDialog.dismiss()
                    try {
                        val uri = Uri.parse("market://details?id=$mPackageName")
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        intent.let {
                            it.setPackage(bean.packageName)
                            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            startActivity(it)
                        }
                    } catch (e: Exception) {
                        ToastUtil.toast(this, getString(R.string.un_open_this_app))
                        e.printStackTrace()
                    }
                }.show()
        }
    }

    /**
     * Shows four summary rows (danger, system, granted, all) whose third constructor argument runs
     * 3, 2, 1, 0. They start in the loading state and are filled after a background pass over
     * requestedPermissions.
     */
    private fun initPermission(mPackageInfo: PackageInfo) {
        val adapter = AppPermissionAdapter()
        val permissionRecycler = binding.permissionRecycler
        permissionRecycler.adapter = adapter
        // Set before the early return, so an APK that requests no permissions shows the empty
        // view.
        adapter.setEmptyView(R.layout.empty_no_data)

        // No requested permissions: the adapter never gets a list and the click handler is not
        // attached.
        val permissions: Array<out String> = mPackageInfo.requestedPermissions ?: return
        val list: MutableList<AppPermissionBean> = ArrayList()
        // The four rows are added after this call; the adapter holds this same list, so they still
        // appear.
        adapter.setNewInstance(list)

        val permissionFlags = mPackageInfo.requestedPermissionsFlags
        val permissionBeans = mutableListOf<PermissionBean>()

        val dangerPermissionBean =
            AppPermissionBean(getString(R.string.danger_permission), true, 3).apply {
                info = getString(R.string.danger_permission_info)
            }

        val sysPermissionBean =
            AppPermissionBean(getString(R.string.system_permission), true, 2).apply {
                info = getString(R.string.system_permission_info)
            }

        val hasPermission = AppPermissionBean(getString(R.string.has_permission), true, 1).apply {
            info = getString(R.string.has_permission_info)
        }

        val allPermission = AppPermissionBean(getString(R.string.all_permission), true, 0).apply {
            info = getString(R.string.all_permission_info)
        }

        list.add(dangerPermissionBean)
        list.add(sysPermissionBean)
        list.add(hasPermission)
        list.add(allPermission)

        // The coroutine runs on the main thread except inside withContext, so the bean lists are
        // read only after the IO work has finished.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                // requestedPermissions and requestedPermissionsFlags are parallel arrays, so the
                // index pairs a name with its flags.
                permissions.forEachIndexed { index, s ->
                    val permBean = PermissionBean().apply {
                        name = s
                        // info stays null when PermissionUtil has no string resource for the name.
                        info = PermissionUtil.getPermissionName(s)?.let { getString(it) }
                        type = PermissionUtil.getPermissionType(s)
                        // Without a flag the permission counts as granted. With
                        // REQUESTED_PERMISSION_GRANTED set, the and gives nonzero, so hasOther is
                        // false and authorized true. A flag of 0 gives hasOther true and
                        // authorized false.
                        val permissionFlag: Int? = permissionFlags.getOrNull(index)
                        val hasOther = if (permissionFlag == null) {
                            false
                        } else {
                            (permissionFlag and PackageInfo.REQUESTED_PERMISSION_GRANTED) == 0
                        }
                        authorized = !hasOther
                        isDanger = PermissionUtil.checkDangerPermission(s)
                        isSystem = PermissionUtil.isSysPermission(s)
                    }
                    permissionBeans.add(permBean)
                }
            }

            // The filters are independent, so one permission can appear in the danger, system and
            // granted lists at once.
            val dangerList = permissionBeans.filter { it.isDanger }
            val authorizedList = permissionBeans.filter { it.authorized }
            val systemList = permissionBeans.filter { it.isSystem }

            // Each row is unflagged and given its data before the single notify, so a tap after
            // the refresh always finds data.
            dangerPermissionBean.isLoading = false
            dangerPermissionBean.mData = dangerList
            sysPermissionBean.isLoading = false
            sysPermissionBean.mData = systemList
            hasPermission.isLoading = false
            hasPermission.mData = authorizedList
            allPermission.isLoading = false
            allPermission.mData = permissionBeans

            adapter.notifyDataSetChanged()
        }

        // Order matters: a loading row gives a wait toast, an empty row a no-data toast, and only
        // then is the sheet shown.
        adapter.setOnItemClickListener { baseQuickAdapter, _, i ->
            val permissionBean = baseQuickAdapter.data[i] as AppPermissionBean
            if (permissionBean.isLoading) {
                ToastUtil.toast(this, getString(R.string.wait_data_load))
                return@setOnItemClickListener
            }

            val data = permissionBean.mData
            if (data == null || data.isEmpty()) {
                ToastUtil.toast(this, getString(R.string.no_data))
                return@setOnItemClickListener
            }
            val permissionInfoFragment = PermissionInfoSheet()
            // data was checked non-empty just above, so mData!! holds the same list.
            permissionInfoFragment.setData(
                permissionBean.name, permissionBean.info,
                permissionBean.mData!!
            )
                .showNow(supportFragmentManager, "permissionInfo")
        }
    }

    /**
     * Builds rows for component arrays, then rows for the manifest, pictures, media and all files
     * when the APK exists. The picture and media counts are filled after the APK is unpacked into
     * the cache.
     */
    private fun initContentInfo(
        mPackageInfo: PackageInfo,
        apkPath: String,
        appName: CharSequence?
    ) {

        val contentRecycler = binding.contentRecycler
        val adapter = AppContentAdapter()
        val list: MutableList<AppContentBean> = ArrayList()
        contentRecycler.adapter = adapter
        adapter.setNewInstance(list)
        adapter.setEmptyView(R.layout.empty_no_data)

        // Each component row carries the names as mData and their count as its text; a null array
        // (not requested or none declared) adds no row.
        if (mPackageInfo.activities != null) {
            val array = mPackageInfo.activities!!
            val arrayList = ArrayList<String>()
            array.forEach {
                arrayList.add(it.name)
            }
            val bean = AppContentBean("activitys", array.size.toString()).apply {
                mData = arrayList
            }
            list.add(bean)
        }

        if (mPackageInfo.services != null) {
            val array = mPackageInfo.services!!
            val arrayList = ArrayList<String>()
            array.forEach {
                arrayList.add(it.name)
            }
            val bean = AppContentBean("services", array.size.toString()).apply {
                mData = arrayList
            }
            list.add(bean)
        }

        if (mPackageInfo.providers != null) {
            val array = mPackageInfo.providers!!
            val arrayList = ArrayList<String>()
            array.forEach {
                arrayList.add(it.name)
            }
            val bean = AppContentBean("providers", array.size.toString()).apply {
                mData = arrayList
            }
            list.add(bean)
        }

        // PackageInfo.attributions exists only from Android 12, so older devices never show this
        // row.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (mPackageInfo.attributions != null) {
                val array = mPackageInfo.attributions!!
                val arrayList = ArrayList<String>()
                array.forEach {
                    arrayList.add(it.tag)
                }
                val bean = AppContentBean("attributions", array.size.toString()).apply {
                    mData = arrayList
                }
                list.add(bean)
            }
        }

        // Each entry is listed by its glEsVersion field.
        if (mPackageInfo.configPreferences != null) {
            val array = mPackageInfo.configPreferences!!
            val arrayList = ArrayList<String>()
            array.forEach {
                arrayList.add(it.glEsVersion)
            }
            val bean = AppContentBean("configPreferences", array.size.toString()).apply {
                mData = arrayList
            }
            list.add(bean)
        }

        val apkFile = File(apkPath)

        // The cache folder is keyed on the app label and on the APK itself, so two APKs with the
        // same label, or a newer build at the same path, map to folders of their own.
        val filePath = cacheDir.path + "/" + FileUtils.getUnpackFolderName(cacheFolderName(appName), apkFile)

        // These rows use itemTypes 3, 1, 2 and 4, matching the branches of the click handler
        // below.
        if (apkFile.exists()) {
            list.add(
                AppContentBean(
                    "manifests", "1",
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.ic_file_xml
                    ), false, 3
                )
            )

            // Written inside the IO block and read after withContext returns; the suspension
            // orders the write before the read.
            var imgSum = 0
            var mediaSum = 0

            val imgBean = AppContentBean(
                getString(R.string.picture), "0",
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_file_pic
                ), true, 1
            )

            val mediaBean = AppContentBean(
                getString(R.string.audio_video), "0",
                ContextCompat.getDrawable(
                    this, R.drawable.ic_file_video
                ), true, 2
            )
            list.add(imgBean)
            list.add(mediaBean)

            // Its text stays "1"; only its path is set later.
            val pathBean = AppContentBean(
                getString(R.string.all_file), "1",
                ContextCompat.getDrawable(this, R.drawable.ic_folder), true, 4
            )
            list.add(pathBean)

            // lifecycleScope is tied to this activity, so leaving it cancels the refresh below.
            lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    // Unpack the APK into the cache if needed, then count its images and media
                    if (!File(filePath).exists()) {
                        // Extraction errors are swallowed and remove what was partly written, so
                        // the counts below are those of an empty folder and the next visit
                        // extracts again.
                        kotlin.runCatching { ZipUtil.upZipFile(apkFile, filePath, false) }
                            .onFailure { File(filePath).deleteRecursively() }
                    }
                    // An empty or missing folder gives 0 for both counts.
                    imgSum = FileUtil.getAllImage(filePath).size
                    mediaSum = FileUtil.getAllMedia(filePath).size
                }

                // Path and count are set together, so the click checks below see either a loading
                // row or a finished one.
                imgBean.apply {
                    isLoading = false
                    path = filePath
                    info = imgSum.toString()
                }

                mediaBean.apply {
                    isLoading = false
                    path = filePath
                    info = mediaSum.toString()
                }

                pathBean.apply {
                    isLoading = false
                    path = filePath
                }

                adapter.notifyDataSetChanged()
            }
        }

        // Dispatches on itemType; the index is into the same list that backs the adapter.
        adapter.setOnItemClickListener { baseQuickAdapter, _, i ->
            val contentBean = baseQuickAdapter.data[i] as AppContentBean
            when (contentBean.itemType) {
                // Opens the list sheet with the component names collected above.
                0 -> {
                    val contentInfoFragment = ContentInfoSheet()
                    contentInfoFragment.setData(contentBean.name, contentBean.mData!!)
                        .showNow(supportFragmentManager, "contentInfo")
                }
                // Picture row: refuses while loading, when the count text is "0", or when the
                // cache folder has been removed since the count.
                1 -> {
                    if (contentBean.isLoading) {
                        ToastUtil.toast(this, getString(R.string.wait_data_load))
                        return@setOnItemClickListener
                    }
                    if (contentBean.info == "0") {
                        ToastUtil.toast(this, getString(R.string.no_pictures))
                        return@setOnItemClickListener
                    }
                    if (!File(filePath).exists()) {
                        ToastUtil.toast(this, getString(R.string.file_delete_please_reload))
                        return@setOnItemClickListener
                    }
                    val intent = Intent(this, ImageListActivity::class.java)
                    // The unpack folder, not the APK, is passed under the "apkPath" key.
                    intent.putExtra("apkPath", contentBean.path)
                    intent.putExtra("appName", appName)
                    startActivity(intent)
                }
                // Media row: same three checks as pictures, with its own toast for no audio or
                // video.
                2 -> {
                    if (contentBean.isLoading) {
                        ToastUtil.toast(this, getString(R.string.wait_data_load))
                        return@setOnItemClickListener
                    }
                    if (contentBean.info == "0") {
                        ToastUtil.toast(this, getString(R.string.no_audio))
                        return@setOnItemClickListener
                    }
                    if (!File(filePath).exists()) {
                        ToastUtil.toast(this, getString(R.string.file_delete_please_reload))
                        return@setOnItemClickListener
                    }
                    val intent = Intent(this, MediaListActivity::class.java)
                    intent.putExtra("apkPath", contentBean.path)
                    intent.putExtra("appName", appName)
                    startActivity(intent)
                }
                // The manifest screen reads the original APK file, so it needs no unpacked copy.
                3 -> {
                    val intent = Intent(this, ManifestsActivity::class.java)
                    intent.putExtra("apkPath", apkFile.path)
                    startActivity(intent)
                }
                // Needs the unpack folder to exist, yet FileActivity receives the APK path as
                // filePath and the APK file name as appName.
                4 -> {
                    if (!File(filePath).exists()) {
                        ToastUtil.toast(this, getString(R.string.file_delete_please_reload))
                        return@setOnItemClickListener
                    }
                    val intent = Intent(this, FileActivity::class.java)
                    intent.putExtra("filePath", apkPath)
                    intent.putExtra("appName", FileUtils.getFileName(apkFile))
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * Turns the label into one path segment: slashes and backslashes become underscores, so "A/B"
     * gives "A_B". A name of "." or ".." becomes "_" or "__". A null label yields "null".
     */
    private fun cacheFolderName(name: CharSequence?): String {
        val folder = name.toString().replace('/', '_').replace('\\', '_')
        return if (folder == "." || folder == "..") folder.replace('.', '_') else folder
    }

    /**
     * Digests from ApkSignUtil are computed on the calling thread; only ApkVerifier runs on IO.
     */
    private fun initSignInfo(apkPath: String) {
        val signRecycler = binding.signRecycler
        val adapter = AppSignAdapter()
        val list: MutableList<AppSignBean> = ArrayList()
        signRecycler.adapter = adapter
        adapter.setNewInstance(list)

        val signApk = ApkSignUtil.getPackageSignApk(apkPath, packageManager)
        // A null digest stays null and is shown as such; present ones are uppercased in the device
        // locale.
        list.add(AppSignBean("MD5", signApk.md5?.uppercase(Locale.getDefault())))
        list.add(AppSignBean("SHA1", signApk.sha1?.uppercase(Locale.getDefault())))
        list.add(AppSignBean("SHA256", signApk.sha256?.uppercase(Locale.getDefault())))

        // Name and OID are joined with "/" after the resource label.
        binding.signSub.text =
            getString(R.string.signature_algorithm_oid) + "  ${signApk.sigAlgName}/${signApk.sigAlgOID}"

        binding.signSub.setOnClickListener {
            ShareCopyDialog(this).setMyTitle(getString(R.string.signature_algorithm_oid))
                .setMyInfo("${signApk.sigAlgName}/${signApk.sigAlgOID}").show()
        }

        // Any verifier exception is swallowed, so verifierResult stays null and no scheme badge is
        // shown. The loading view is still hidden and the details button enabled.
        lifecycleScope.launch {
            var verifierResult: ApkVerifier.Result? = null
            withContext(Dispatchers.IO) {
                kotlin.runCatching {
                    verifierResult = ApkVerifier.Builder(File(apkPath)).build().verify()
                }
            }

            verifierResult?.apply {
                // One badge per scheme the verifier accepted; an APK signed with v1 and v2 shows
                // two.
                if (isVerifiedUsingV1Scheme) binding.certV1.visibility = View.VISIBLE
                if (isVerifiedUsingV2Scheme) binding.certV2.visibility = View.VISIBLE
                if (isVerifiedUsingV3Scheme) binding.certV3.visibility = View.VISIBLE
                if (isVerifiedUsingV4Scheme) binding.certV4.visibility = View.VISIBLE
            }

            binding.signLoading.visibility = View.GONE
            binding.signMore.visibility = View.VISIBLE
            binding.signMore.setOnClickListener {
                // The sheet receives the certificate text and a result that may be null.
                SignInfoSheet().setData(signApk.cert?.toString(), verifierResult)
                    .showNow(supportFragmentManager, "signInfo")
            }
        }

        // Each digest row opens a copy/share dialog with its value.
        adapter.setOnItemClickListener { baseQuickAdapter, _, pos ->
            val bean = baseQuickAdapter.data[pos] as AppSignBean
            ShareCopyDialog(this).setMyTitle(bean.name).setMyInfo(bean.info).show()
        }
    }

    /**
     * Builds static rows from the PackageInfo; all use type 0 except the install path row, which
     * uses type 1.
     */
    private fun initBaseInfo(mPackageInfo: PackageInfo) {
        val baseRecycler = binding.baseRecycler
        val adapter = BaseInfoAdapter()
        val list: MutableList<BaseInfoBean> = ArrayList()
        baseRecycler.adapter = adapter
        // Attached before the data is set; the handler reads the adapter's data at tap time.
        adapter.setOnItemClickListener { baseQuickAdapter, _, i ->
            val item = baseQuickAdapter.data[i] as BaseInfoBean
            ShareCopyDialog(this).setMyTitle(item.name).setMyInfo(item.info).show()
        }

        val applicationInfo = mPackageInfo.applicationInfo

        val versionCode =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // longVersionCode packs versionCodeMajor into the upper 32 bits. It is shown whole,
                // so major 1 and code 5 give 4294967301.
                mPackageInfo.longVersionCode
            } else {
                // Before Android 9 only the plain int version code exists.
                mPackageInfo.versionCode.toLong()
            }

        list.add(
            BaseInfoBean(
                0, getString(R.string.app_version_name),
                versionCode.toString() + "/" + mPackageInfo.versionName
            )
        )
        list.add(
            BaseInfoBean(
                0,
                getString(R.string.app_base_name),
                packageManager.getApplicationLabel(applicationInfo).toString()
            )
        )
        list.add(BaseInfoBean(0, getString(R.string.app_package_name), applicationInfo.packageName))
        // ApplicationInfo.minSdkVersion is available only from Android 7.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            list.add(
                BaseInfoBean(
                    0,
                    getString(R.string.required_operating_system),
                    "Android ${SdkUtil.getSdkName(applicationInfo.minSdkVersion)}"
                )
            )
        list.add(
            BaseInfoBean(
                0, getString(R.string.package_size),
                FileUtils.convertFileSize(File(applicationInfo.sourceDir).length())
            )
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            // storageUuid is available only from Android 8.
            list.add(BaseInfoBean(0, "UUID", applicationInfo.storageUuid.toString()))
        list.add(
            BaseInfoBean(
                0,
                "targetSdkVersion",
                applicationInfo.targetSdkVersion.toString()
            )
        )
        list.add(BaseInfoBean(1, getString(R.string.app_insert_path), applicationInfo.sourceDir))

        // setList replaces the adapter's data with this list and refreshes it.
        adapter.setList(list)
    }

    override fun onResume() {
        super.onResume()
        // Forwarded so the ad follows the activity's lifecycle; a null ad skips it.
        nativeAd?.onResume()
    }

    override fun onPause() {
        super.onPause()
        nativeAd?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        nativeAd?.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Adds the install and share actions.
        menuInflater.inflate(R.menu.activity_apk_menu, menu)
        return true
    }

    /**
     * Both actions read the path again and check the file, since it may have been removed after
     * onCreate.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_insert -> {
                val apkPath = intent.getStringExtra("apk_Path")
                if (apkPath == null) {
                    ToastUtil.toast(this, getString(R.string.apk_file_does_not_exist))
                    return super.onOptionsItemSelected(item)
                }

                val file = File(apkPath)
                if (!file.exists()) {
                    ToastUtil.toast(this, getString(R.string.apk_file_does_not_exist))
                    return super.onOptionsItemSelected(item)
                }

                val intent = Intent(Intent.ACTION_VIEW)
                val uri: Uri
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(this, "$packageName.fileProvider", file)
                } else {
                    uri = Uri.fromFile(file)
                }
                // Lets the installer read the content URI without its own storage access.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.setDataAndType(uri, "application/vnd.android.package-archive")

                startActivity(intent)
            }
            R.id.action_share -> {
                val apkPath = intent.getStringExtra("apk_Path")
                if (apkPath == null) {
                    ToastUtil.toast(this, getString(R.string.apk_file_does_not_exist))
                    return super.onOptionsItemSelected(item)
                }

                val file = File(apkPath)
                if (!file.exists()) {
                    ToastUtil.toast(this, getString(R.string.apk_file_does_not_exist))
                    return super.onOptionsItemSelected(item)
                }

                // The app label from onCreate goes along with the file.
                ShareUtil.shareApk(this, actionName, file)
            }
            else -> {}
        }

        // Every branch ends here, so the menu item is also passed to the superclass.
        return super.onOptionsItemSelected(item)
    }
}
