/*
 * Shows an installed package's details in one scrolling screen: storage and weekly usage, base
 * facts, signing data, declared components and extracted files, requested permissions, and the app
 * stores that can open its page. onCreate looks up the package named by the "mPackageName" extra,
 * then passes the resulting PackageInfo to a chain of init methods, each of which fills its own
 * RecyclerView. Slow work runs on Dispatchers.IO inside lifecycleScope: permission classification,
 * APK extraction and signature verification. Each of those rows starts out loading, its click
 * handler refuses to open it until the coroutine clears the flag, and it is then refreshed with
 * notifyDataSetChanged. actionPackName and actionName, set in onCreate, are read later by the
 * store dialog and the toolbar menu.
 */
package com.garlelor.apkanaly.activity

import android.app.usage.StorageStatsManager
import android.app.usage.UsageStats
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import android.os.UserHandle
import android.provider.Settings
import android.text.format.DateUtils
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.lifecycleScope
import androidx.palette.graphics.Palette

import com.android.apksig.ApkVerifier
import com.garlelor.apkanaly.MyApplication
import com.garlelor.apkanaly.R
import com.garlelor.apkanaly.UsedBean
import com.garlelor.apkanaly.ad.CustomNativeAd
import com.garlelor.apkanaly.adapter.AppContentAdapter
import com.garlelor.apkanaly.adapter.AppContentBean
import com.garlelor.apkanaly.adapter.AppMarkerBean
import com.garlelor.apkanaly.adapter.AppMarketAdapter
import com.garlelor.apkanaly.adapter.AppPermissionAdapter
import com.garlelor.apkanaly.adapter.AppPermissionBean
import com.garlelor.apkanaly.adapter.AppSignAdapter
import com.garlelor.apkanaly.adapter.AppSignBean
import com.garlelor.apkanaly.adapter.AppUsedAdapter
import com.garlelor.apkanaly.adapter.AppUsedBean
import com.garlelor.apkanaly.adapter.BaseInfoAdapter
import com.garlelor.apkanaly.adapter.BaseInfoBean
import com.garlelor.apkanaly.bean.PermissionBean
import com.garlelor.apkanaly.databinding.ActivityAppInfoBinding
import com.garlelor.apkanaly.dialog.ShareCopyDialog
import com.garlelor.apkanaly.dialog.TipDialog
import com.garlelor.apkanaly.info.BaseInfoSheet
import com.garlelor.apkanaly.info.ContentInfoSheet
import com.garlelor.apkanaly.info.PermissionInfoSheet
import com.garlelor.apkanaly.info.SignInfoSheet
import com.garlelor.apkanaly.utils.ApkSignUtil
import com.garlelor.apkanaly.utils.CheckPermUtil
import com.garlelor.apkanaly.utils.DateUtil
import com.garlelor.apkanaly.utils.FileUtil
import com.garlelor.apkanaly.utils.FileUtils
import com.garlelor.apkanaly.utils.PermissionUtil
import com.garlelor.apkanaly.utils.ShareUtil
import com.garlelor.apkanaly.utils.ToastUtil
import com.garlelor.apkanaly.utils.ZipUtil

import java.io.File
import java.lang.reflect.Field
import java.text.SimpleDateFormat
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Every section here is filled once from onCreate. The only later refresh is the return from the
 * usage-access settings screen, which runs initAppUsed again.
 */
class AppInfoActivity : AppCompatActivity() {

    private lateinit var binding: ActivityAppInfoBinding
    private lateinit var nativeAd: CustomNativeAd
    /**
     * Holds the package name from the launch intent, even when the lookup then fails. The usage
     * filter, the open action and the share action all compare against it or query with it.
     */
    private var actionPackName: String? = null
    /**
     * Holds the app label as a string, which goes into the dialog texts and the share call. It
     * stays null when the package lookup failed.
     */
    private var actionName: String? = null
    private val appUsedAdapter = AppUsedAdapter()
    /**
     * Built only the first time usage access is found missing. Its button sets
     * MyApplication.isShareAction and opens the system usage-access settings through
     * packageUsedResult, whose callback rebuilds the storage section.
     */
    private val appUsedEmpty by lazy {
        val empty =
            LayoutInflater.from(this).inflate(R.layout.empty_no_data2, null)
        empty.findViewById<TextView>(R.id.empty_no_data_info)
            ?.text = getString(R.string.package_used_permission_info)
        empty.findViewById<Button>(R.id.empty_no_data_action)?.visibility = View.VISIBLE
        empty.findViewById<Button>(R.id.empty_no_data_action).setOnClickListener {
            MyApplication.isShareAction = true
            packageUsedResult.launch(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS))
        }
        empty
    }
    /**
     * Registered as a property initializer, so it exists before the activity starts, which
     * registerForActivityResult requires. Whatever result comes back, it reruns initAppUsed with
     * the PackageInfo kept by onCreate.
     */
    private val packageUsedResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            initAppUsed(mUsedPackageInfo!!)
        }
    /**
     * Kept so that packageUsedResult can rebuild the usage section after the settings screen
     * returns.
     */
    private var mUsedPackageInfo: PackageInfo? = null

    /**
     * Each init call depends only on the PackageInfo looked up here, so a failed lookup leaves
     * every section empty apart from the toast.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAppInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener {
            //返回键响应时间，等同于触发了系统返回键
            finish()
        }
        window.statusBarColor = Color.WHITE

        // The name travels as the "mPackageName" string extra. A missing extra takes the same
        // early-return path as an unknown package.
        val packName = intent.getStringExtra("mPackageName")
        actionPackName = packName

        val packageInfo = if (packName != null) {
            // One query asks for activities, services, providers, permissions, configurations and
            // attributions, which initContentInfo and initPermission read later. runCatching turns
            // a NameNotFoundException into null.
            runCatching { packageManager.getPackageInfo(
                packName, PackageManager.GET_ACTIVITIES
                        or PackageManager.GET_SERVICES
                        or PackageManager.GET_PROVIDERS
                        or PackageManager.GET_PERMISSIONS
                        or PackageManager.GET_CONFIGURATIONS
                        or PackageManager.GET_ATTRIBUTIONS
            ) }.getOrNull()
        } else {
            null
        }
        // Assigned before the null check, because onResume, onPause and onDestroy call nativeAd
        // even after onCreate returned early. If this line came after the return, those calls
        // would hit an uninitialized lateinit.
        nativeAd = binding.nativeId
        if (packageInfo == null) {
            ToastUtil.toast(this, getString(R.string.failed_get_application_data))
            return
        } else {
            val applicationInfo = packageInfo.applicationInfo
            val icon = packageManager.getApplicationIcon(applicationInfo)
            binding.packageLogo.setImageDrawable(icon)
            // Palette generates the colours asynchronously. Until it finishes, the status bar
            // stays white, as set above. If the icon has no vibrant swatch, DKGRAY is used for the
            // scrim, the toolbar background and the status bar.
            Palette.from(icon.toBitmap()).generate { palette ->
                palette?.let {
                    val barColor = it.getVibrantColor(Color.DKGRAY)
                    binding.toolbarLayout.setContentScrimColor(barColor)
                    binding.toolbarLayout.setBackgroundColor(barColor)
                    window.statusBarColor = barColor
                }
            }

            val name = packageManager.getApplicationLabel(applicationInfo)
            actionName = name.toString()
            binding.toolbarLayout.title = name

            // Stored before initAppUsed, so the settings-return callback can rebuild that section.
            mUsedPackageInfo = packageInfo
            nativeAd.loadAd()

            // Storage and usage come first. They fall back to an empty view when the API level or
            // usage access does not allow them.
            initAppUsed(packageInfo)
            initBaseInfo(packageInfo)
            initSignInfo(packageInfo.packageName, applicationInfo.sourceDir)
            initContentInfo(packageInfo, name)
            initPermission(packageInfo)
            initMarketInfo(packageInfo.packageName)
        }


    }

    override fun onResume() {
        super.onResume()
        nativeAd.onResume()
    }

    override fun onPause() {
        super.onPause()
        nativeAd.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        nativeAd.onDestroy()
    }

    /**
     * Builds two things: cache and data size bars measured against the whole external storage
     * volume, and a seven-day chart of the days this package had usage buckets. Both need
     * StorageStatsManager and usage access; otherwise an explanatory empty view replaces the list.
     */
    private fun initAppUsed(mPackageInfo: PackageInfo) {
        binding.usedRecycler.adapter = appUsedAdapter
        // On API 26 and lower, this branch shows the "not supported" view and returns before any
        // stats are queried.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
            val empty =
                LayoutInflater.from(this).inflate(R.layout.empty_no_data, null)
            empty.findViewById<TextView>(R.id.empty_nodata_text)
                .text = getString(R.string.device_is_not_support)
            appUsedAdapter.setEmptyView(empty)
            return
        }
        // The adapter is handed an empty list here. Rows are appended to that same list only once
        // the service and permission checks pass.
        val data = ArrayList<AppUsedBean>()
        appUsedAdapter.setNewInstance(data)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val service =
                getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager?
            if (service == null) {
                ToastUtil.toast(this, getString(R.string.device_is_not_support))
                return
            }
            // Without usage access, the empty view with its settings button is shown. Nothing is
            // queried, and the chart stays hidden.
            if (!CheckPermUtil.checkUsedPackage(this)) {
                appUsedAdapter.setEmptyView(appUsedEmpty)
                return
            }
            // The query uses the app's own storage volume, package name and user. This returns the
            // byte counts for its cache and data.
            val storageStats = service.queryStatsForPackage(
                mPackageInfo.applicationInfo.storageUuid,
                mPackageInfo.packageName,
                UserHandle.getUserHandleForUid(mPackageInfo.applicationInfo.uid)
            )
            // 获取外部存储空间大小
            val statFs = StatFs(Environment.getExternalStorageDirectory().path)
            // blockCount is an Int, but multiplying it by this Long keeps the volume size in Long
            // arithmetic, so large volumes do not overflow.
            val blockSizeLong = statFs.blockSize.toLong()
            val maxSize = statFs.blockCount * blockSizeLong
            val deviceMax = Formatter.formatFileSize(this, maxSize)
            // Integer division truncates the percentage. For example, a 50 MB cache on a 64 GB
            // volume gives 52428800 * 100 / 68719476736 = 0, so the row shows 0%.
            val cacheProgress = storageStats.cacheBytes * 100 / maxSize
            data.add(
                AppUsedBean(
                    getString(R.string.cache), cacheProgress.toInt(),
                    "${Formatter.formatFileSize(this, storageStats.cacheBytes)}/$deviceMax   $cacheProgress%"
                )
            )
            val dataProgress = storageStats.dataBytes * 100 / maxSize
            data.add(
                AppUsedBean(
                    "Data", dataProgress.toInt(),
                    "${Formatter.formatFileSize(this, storageStats.dataBytes)}/$deviceMax   $dataProgress%"
                )
            )

            binding.usedContent.visibility = View.VISIBLE
            // The chart section becomes visible only on this path. Every early return above leaves
            // it hidden.
            val usedStats =
                getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
            // 我们线显示七天使用情况吧
            val currentTime = DateUtil.getZeroClockTimestamp(System.currentTimeMillis())
            val weekData = ArrayList<UsedBean>()
            for (i in 6 downTo 0) {
                // Slot 0 is six days before currentTime and slot 6 is currentTime itself.
                weekData.add(UsedBean(currentTime - (i * DateUtils.DAY_IN_MILLIS)))
            }
            // INTERVAL_BEST lets the system pick the bucket size for the seven days before
            // midnight today. Buckets of every package come back, and the loop below keeps only
            // actionPackName.
            val usageStats =
                usedStats.queryUsageStats(
                    UsageStatsManager.INTERVAL_BEST,
                    currentTime - DateUtils.WEEK_IN_MILLIS,
                    currentTime
                )
            // Sorting changes only the order of the loop below. The counts and times it sums come
            // out the same in any order.
            if (usageStats.size > 1) {
                usageStats.sortBy {
                    it.lastTimeStamp
                }
            }
            usageStats.forEach {
                if (it.packageName == actionPackName) {
                    // The day slot comes from how many whole days the bucket starts before
                    // midnight today. For example, a start 2.5 days earlier gives 6 - 2 = 4, the
                    // slot two days back. A start 7 or more days earlier gives a negative slot,
                    // which the check below drops.
                    val num = (6 - ((currentTime - it.firstTimeStamp) / DateUtils.DAY_IN_MILLIS)).toInt()
                    if (num >= 0) {
                        val weekBean = weekData[num]
                        // A slot's count grows only for buckets with foreground time. Its time
                        // total adds every matching bucket's foreground milliseconds, including
                        // zeros.
                        if (it.totalTimeInForeground > 0) {
                            weekBean.num = weekBean.num + 1
                        }
                        weekBean.time = weekBean.time + it.totalTimeInForeground
                    }
                }
            }

            // Passes all seven slots, including those with no matching bucket, which keep their
            // initial values.
            binding.usedChart.setData(weekData)
        }
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    @Throws(IllegalAccessException::class)
    private fun getLaunchCount(usageStats: UsageStats): Int {
        var f: Field? = null
        try {
            f = usageStats.javaClass.getDeclaredField("mLaunchCount")
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        }
        val count = f?.get(usageStats) as Int?
        return count ?: 0
    }

    /**
     * Lists the installed app stores. Tapping one asks for confirmation and then opens this
     * package's store page in that store.
     */
    private fun initMarketInfo(mPackageName: String?) {
        if (mPackageName == null) {
            return
        }
        val adapter = AppMarketAdapter()
        val data = ArrayList<AppMarkerBean>()
        binding.marketRecycler.adapter = adapter
        adapter.setNewInstance(data)
        adapter.setEmptyView(R.layout.empty_no_data)
        // A null result from getInstalledMarkets leaves the list empty, so the empty layout is
        // shown.
        val marketList = FileUtil.getInstalledMarkets(this)
        marketList?.forEach {
            data.add(
                AppMarkerBean(
                    it.loadLabel(packageManager).toString(),
                    it.loadIcon(packageManager),
                    it.activityInfo.packageName
                )
            )
        }
        // position indexes data, the same list the adapter was given, so row and store line up.
        adapter.setOnItemClickListener { _, _, position ->
            val marketBean = data[position]
            val dialog = TipDialog(this)
            dialog.setMyTitle(getString(R.string.warm_prompt))
                .setMyInfo(String.format(getString(R.string.jump_to, marketBean.name, actionName)))
                .setMyCancel(null) {
                    dialog.dismiss()
                }
                .setMyConfirm(getString(R.string.jump)) {
                    dialog.dismiss()
                    MyApplication.isShareAction = true
                    try {
                        val url = Uri.parse("market://details?id=$mPackageName")
                        val intent = Intent(Intent.ACTION_VIEW, url)
                        intent.setPackage(marketBean.packageName)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                    } catch (e: Exception) {
                        // The flag set before the launch is cleared again because nothing was
                        // started. The toast then explains the failure.
                        MyApplication.isShareAction = false
                        ToastUtil.toast(this, getString(R.string.un_open_this_app))
                        e.printStackTrace()
                    }

                }.show()
        }
    }

    /**
     * Sorts the requested permissions into four groups: dangerous, system, granted and all. The
     * same permission can appear in several groups. Lookups run on Dispatchers.IO, while the group
     * rows show right away as loading.
     */
    private fun initPermission(mPackageInfo: PackageInfo) {
        val adapter = AppPermissionAdapter()
        binding.permissionRecycler.adapter = adapter
        adapter.setEmptyView(R.layout.empty_no_data)
        // A package that requests no permissions returns here. The four group rows are never
        // added, and only the empty layout shows.
        val permissions = mPackageInfo.requestedPermissions ?: return
        val entry = ArrayList<AppPermissionBean>()
        adapter.setNewInstance(entry)

        // This array runs parallel to requestedPermissions, index for index. pos below carries
        // that index into the loop.
        val packageFlagList = mPackageInfo.requestedPermissionsFlags

        val permissionData = ArrayList<PermissionBean>()
        // All four groups start with isLoading true, set by their constructors. The click handler
        // checks that flag until the coroutine fills mData.
        val dangerEntry = AppPermissionBean(getString(R.string.danger_permission), true, 3)
        dangerEntry.info = getString(R.string.danger_permission_info)
        val systemEntry = AppPermissionBean(getString(R.string.system_permission), true, 2)
        systemEntry.info = getString(R.string.system_permission_info)
        val hasEntry = AppPermissionBean(getString(R.string.has_permission), true, 1)
        hasEntry.info = getString(R.string.has_permission_info)
        val allEntry = AppPermissionBean(getString(R.string.all_permission), true, 0)
        allEntry.info = getString(R.string.all_permission_info)
        entry.add(dangerEntry)
        entry.add(systemEntry)
        entry.add(hasEntry)
        entry.add(allEntry)
        // The lambda builds permissionData on the IO dispatcher. Filtering and updating the group
        // rows happen after withContext returns, on the coroutine's original dispatcher.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                var flagPos = 0
                permissions.forEach {
                    // The post-increment hands the current index to this permission and advances
                    // the counter for the next one. The first permission reads flag 0, the second
                    // flag 1.
                    val pos = flagPos++
                    val permissionBean = PermissionBean()
                    permissionBean.name = it

                    permissionBean.info = PermissionUtil.getPermissionName(it)?.let { it1 ->
                        getString(it1)
                    }
                    permissionBean.type = PermissionUtil.getPermissionType(it)

                    // 是否授权
                    val permissionFlag = packageFlagList.getOrNull(pos)
                    // 无标记或含 GRANTED 标记视为已授权
                    permissionBean.authorized = permissionFlag == null || permissionFlag and PackageInfo.REQUESTED_PERMISSION_GRANTED != 0
                    // 是否危险
                    permissionBean.isDanger = PermissionUtil.checkDangerPermission(it)
                    // 系统权限
                    permissionBean.isSystem = PermissionUtil.isSysPermission(it)

                    permissionData.add(permissionBean)
                }
            }
            // Each filter returns a new list. The "all" group keeps permissionData itself, in
            // manifest order.
            val dangerData = permissionData.filter {
                it.isDanger
            }
            val authData = permissionData.filter {
                it.authorized
            }
            val systemData = permissionData.filter {
                it.isSystem
            }
            // One notifyDataSetChanged after all four groups are updated redraws every group row
            // together.
            dangerEntry.isLoading = false
            dangerEntry.mData = dangerData
            systemEntry.isLoading = false
            systemEntry.mData = systemData
            hasEntry.isLoading = false
            hasEntry.mData = authData
            allEntry.isLoading = false
            allEntry.mData = permissionData
            adapter.notifyDataSetChanged()
        }


        // A row can open only after loading finishes and only if its group has at least one
        // permission. Otherwise a toast explains why nothing opened.
        adapter.setOnItemClickListener { adapter, _, position ->
            val bean = adapter.data[position] as AppPermissionBean
            if (bean.isLoading) {
                ToastUtil.toast(this, getString(R.string.wait_data_load))
                return@setOnItemClickListener
            }
            val beanData = bean.mData
            if (beanData.isNullOrEmpty()) {
                ToastUtil.toast(this, getString(R.string.no_data))
                return@setOnItemClickListener
            }
            PermissionInfoSheet().setData(bean.name, bean.info, beanData)
                .showNow(supportFragmentManager, "permissionInfo")
        }
    }

    /**
     * Lists the declared components and a content summary of the APK. The component counts come
     * straight from PackageInfo. The picture and audio-video counts need the APK extracted into
     * the cache directory on Dispatchers.IO. Row taps are routed by itemType.
     */
    private fun initContentInfo(mPackageInfo: PackageInfo, appName: CharSequence) {
        val adapter = AppContentAdapter()
        val data = ArrayList<AppContentBean>()
        binding.contentRecycler.adapter = adapter
        adapter.setNewInstance(data)
        adapter.setEmptyView(R.layout.empty_no_data)
        // A component array that PackageInfo left null adds no row at all, while an empty array
        // still adds a row whose count is 0.
        val activities = mPackageInfo.activities
        if (activities != null) {
            val list = ArrayList<String>()
            activities.forEach {
                list.add(it.name)
            }
            // The count is stored as text. For example, 12 activities give the info "12", and the
            // full class names go into mData for the detail sheet.
            val e = AppContentBean("activitys", activities.size.toString())
            e.mData = list
            data.add(e)
        }
        val services = mPackageInfo.services
        if (services != null) {
            val list = ArrayList<String>()
            services.forEach {
                list.add(it.name)
            }
            val e = AppContentBean("services", services.size.toString())
            e.mData = list
            data.add(e)
        }
        val providers = mPackageInfo.providers
        if (providers != null) {
            val list = ArrayList<String>()
            providers.forEach {
                list.add(it.name)
            }
            val e = AppContentBean(
                "providers",
                providers.size.toString()
            )
            e.mData = list
            data.add(e)
        }
        // PackageInfo.attributions exists only from API 31, hence this guard in addition to the
        // flag used in the query.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val attributions = mPackageInfo.attributions
            if (attributions != null) {
                val list = ArrayList<String>()
                attributions.forEach {
                    list.add(it.tag)
                }
                val e = AppContentBean(
                    "attributions",
                    attributions.size.toString()
                )
                e.mData = list
                data.add(e)
            }
        }
        // Only the GL ES version string of each configuration preference is listed.
        val configurations = mPackageInfo.configPreferences
        if (configurations != null) {
            val list = ArrayList<String>()
            configurations.forEach {
                list.add(it.glEsVersion)
            }
            val e = AppContentBean(
                "configPreferences",
                configurations.size.toString()
            )
            e.mData = list
            data.add(e)
        }
        val apkFile = File(mPackageInfo.applicationInfo.sourceDir)
        // The extraction target is keyed by app label and by the APK itself under this app's
        // cache dir. An existing directory is reused without extracting again.
        val cachePath = cacheDir.path + "/" + FileUtils.getUnpackFolderName(appName, apkFile)
        // These counters are written on the IO dispatcher and read only after withContext returns,
        // so the rows never see a count from half a scan.
        var allImage = 0
        var allMedia = 0
        // If the APK file is missing, none of the file rows are added, and no extraction is
        // started.
        if (apkFile.exists()) {
            data.add(
                AppContentBean(
                    "manifests", "1",
                    ContextCompat.getDrawable(this, R.drawable.ic_file_xml),
                    false, 3
                )
            )
            // The picture and audio-video rows start loading. Their counts are filled in only
            // after extraction and the scan finish.
            val picBean = AppContentBean(
                getString(R.string.picture), allImage.toString(),
                ContextCompat.getDrawable(this, R.drawable.ic_file_pic),
                true, 1
            )
            val mediaBean = AppContentBean(
                getString(R.string.audio_video), allImage.toString(),
                ContextCompat.getDrawable(this, R.drawable.ic_file_video),
                true, 2
            )
            data.add(picBean)
            data.add(mediaBean)
            // The "all files" row keeps the fixed info "1". Its click guards check only loading
            // and whether the extraction directory still exists.
            val otherBean = AppContentBean(
                getString(R.string.all_file), "1",
                ContextCompat.getDrawable(this, R.drawable.ic_folder),
                true, 4
            )
            data.add(otherBean)
            // Tied to this activity, so leaving it cancels the refresh below.
            lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    if (!File(cachePath).exists()) {
                        try {
                            // A failure here is swallowed. What was partly written is removed, so
                            // the counts are those of an empty directory and the next visit
                            // extracts again.
                            ZipUtil.upZipFile(apkFile, cachePath, false)
                        } catch (t: Throwable) {
                            // 解压失败时按空目录统计
                            File(cachePath).deleteRecursively()
                        }
                    }
                    // Both counts scan the extraction directory. After a failed extraction, that
                    // directory has been deleted.
                    allImage = FileUtil.getAllImage(cachePath).size
                    allMedia = FileUtil.getAllMedia(cachePath).size
                }
                // All three file rows get the same cachePath. Image and media screens receive it
                // as "apkPath" when the rows are tapped.
                picBean.isLoading = false
                picBean.path = cachePath
                picBean.info = allImage.toString()
                mediaBean.isLoading = false
                mediaBean.path = cachePath
                mediaBean.info = allMedia.toString()
                otherBean.isLoading = false
                otherBean.path = cachePath
                adapter.notifyDataSetChanged()
            }
        }

        adapter.setOnItemClickListener { adapter, _, position ->
            val bean = adapter.data[position] as AppContentBean
            // itemType chooses the action: 0 component sheet, 1 images, 2 audio and video, 3
            // manifest, 4 file browser.
            when (bean.itemType) {
                0 -> {
                    // mData is read with !!, so only rows whose mData was set should carry type 0.
                    ContentInfoSheet().setData(bean.name, bean.mData!!)
                        .showNow(supportFragmentManager, "contentInfo")
                }
                1 -> {
                    if (bean.isLoading) {
                        ToastUtil.toast(this, getString(R.string.wait_data_load))
                        return@setOnItemClickListener
                    }
                    // info is compared as text, so a count of zero is written as "0" and ends here
                    // with a toast.
                    if (bean.info == "0") {
                        ToastUtil.toast(this, getString(R.string.no_pictures))
                        return@setOnItemClickListener
                    }
                    // The cache directory can be cleared while the screen is open. In that case
                    // the user is told to reload instead of being sent to an empty list.
                    if (!File(cachePath).exists()) {
                        ToastUtil.toast(this, getString(R.string.file_delete_please_reload))
                        return@setOnItemClickListener
                    }
                    val intent = Intent(this, ImageListActivity::class.java)
                    intent.putExtra("apkPath", bean.path)
                    intent.putExtra("appName", appName)
                    startActivity(intent)
                }
                2 -> {
                    if (bean.isLoading) {
                        ToastUtil.toast(this, getString(R.string.wait_data_load))
                        return@setOnItemClickListener
                    }
                    if (bean.info == "0") {
                        ToastUtil.toast(this, getString(R.string.no_audio))
                        return@setOnItemClickListener
                    }
                    if (!File(cachePath).exists()) {
                        ToastUtil.toast(this, getString(R.string.file_delete_please_reload))
                        return@setOnItemClickListener
                    }
                    val intent = Intent(this, MediaListActivity::class.java)
                    intent.putExtra("apkPath", bean.path)
                    intent.putExtra("appName", appName)
                    startActivity(intent)
                }
                3 -> {
                    // The manifest screen reads the APK itself, so it needs no loading or
                    // extraction check.
                    val intent = Intent(this, ManifestsActivity::class.java)
                    intent.putExtra("apkPath", apkFile.path)
                    startActivity(intent)
                }
                4 -> {
                    if (bean.isLoading) {
                        ToastUtil.toast(this, getString(R.string.wait_data_load))
                        return@setOnItemClickListener
                    }
                    if (bean.info == "0") {
                        ToastUtil.toast(this, getString(R.string.no_data))
                        return@setOnItemClickListener
                    }
                    if (!File(cachePath).exists()) {
                        ToastUtil.toast(this, getString(R.string.file_delete_please_reload))
                        return@setOnItemClickListener
                    }
                    // The file browser gets the APK's source path as "filePath", not the
                    // extraction directory.
                    val intent = Intent(this, FileActivity::class.java)
                    intent.putExtra("filePath", mPackageInfo.applicationInfo.sourceDir)
                    intent.putExtra("appName", appName)
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * Shows the package's MD5, SHA1 and SHA256 signature digests and the signature algorithm right
     * away. Badges for the APK signature schemes that verified appear only after ApkVerifier
     * checks the APK on Dispatchers.IO.
     */
    private fun initSignInfo(mPackageName: String?, sourceDirPath: String?) {
        if (mPackageName == null) {
            return
        }
        val adapter = AppSignAdapter()
        val data = ArrayList<AppSignBean>()
        binding.signRecycler.adapter = adapter
        adapter.setNewInstance(data)
        // The digests are upper-cased with the default locale. A null digest stays null in its
        // row.
        val sign = ApkSignUtil.getPackageSign(mPackageName, packageManager)
        data.add(AppSignBean("MD5", sign.md5?.uppercase(Locale.getDefault())))
        data.add(AppSignBean("SHA1", sign.sha1?.uppercase(Locale.getDefault())))
        data.add(AppSignBean("SHA256", sign.sha256?.uppercase(Locale.getDefault())))
        // The algorithm text shows name and OID joined by a slash. Tapping it opens the same text
        // in a copy-and-share dialog.
        binding.signSub.text =
            "${getString(R.string.signature_algorithm_oid)}  ${sign.sigAlgName}/${sign.sigAlgOID}"
        binding.signSub.setOnClickListener {
            ShareCopyDialog(this).setMyTitle(getString(R.string.signature_algorithm_oid))
                .setMyInfo("${sign.sigAlgName}/${sign.sigAlgOID}").show()
        }
        // verifyResult is written inside withContext and read after it returns, so the badges and
        // the detail sheet see the finished value.
        lifecycleScope.launch {
            var verifyResult: ApkVerifier.Result? = null
            withContext(Dispatchers.IO) {
                // A null source path skips verification, leaving verifyResult null.
                sourceDirPath ?: return@withContext
                val apkFile = File(sourceDirPath)
                try {
                    verifyResult =
                        ApkVerifier.Builder(apkFile).build()
                            .verify()
                } catch (t: Throwable) {
                    // 校验失败时不显示签名方案
                }
            }
            // Each scheme badge appears only for a scheme that verified. A null result, from a
            // failure or a missing path, shows no badge.
            verifyResult?.let {
                if (it.isVerifiedUsingV1Scheme) {
                    binding.certV1.visibility = View.VISIBLE
                }
                if (it.isVerifiedUsingV2Scheme) {
                    binding.certV2.visibility = View.VISIBLE
                }
                if (it.isVerifiedUsingV3Scheme) {
                    binding.certV3.visibility = View.VISIBLE
                }
                if (it.isVerifiedUsingV4Scheme) {
                    binding.certV4.visibility = View.VISIBLE
                }
            }
            // The loading indicator is hidden and the detail button shown whether or not
            // verification succeeded. The sheet then receives a null result.
            binding.signLoading.visibility = View.GONE
            binding.signMore.visibility = View.VISIBLE
            binding.signMore.setOnClickListener {
                SignInfoSheet().setData(sign.cert?.toString(), verifyResult)
                    .showNow(supportFragmentManager, "signInfo")
            }
        }
        // Each digest row opens its name and value in a copy-and-share dialog.
        adapter.setOnItemClickListener { adapter, _, position ->
            val bean = adapter.data[position] as AppSignBean
            ShareCopyDialog(this).setMyTitle(bean.name).setMyInfo(bean.info).show()
        }
    }

    /**
     * Builds the base facts: package name, version, times, size, storage location, uid, SDK levels
     * and the app's directories. Only the first six rows show inline, and the button opens the
     * full list in a sheet.
     */
    private fun initBaseInfo(mPackageInfo: PackageInfo) {
        val adapter = BaseInfoAdapter()
        val data = ArrayList<BaseInfoBean>()
        binding.baseRecycler.adapter = adapter
        // The click listener is attached before any rows exist. It reads adapter.data when tapped,
        // so it always matches the displayed rows.
        adapter.setOnItemClickListener { adapter, _, position ->
            val bean = adapter.data[position] as BaseInfoBean
            ShareCopyDialog(this).setMyTitle(bean.name).setMyInfo(bean.info).show()
        }
        val applicationInfo = mPackageInfo.applicationInfo
        val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The whole longVersionCode, so 0x1_0000_0005 shows as 4294967301.
            mPackageInfo.longVersionCode
        } else {
            mPackageInfo.versionCode.toLong()
        }
        data.add(
            BaseInfoBean(
                0,
                getString(R.string.app_package_name), applicationInfo.packageName
            )
        )
        // Shows code and name joined by a slash, for example "42/1.2.0". A null versionName
        // appears as "null" through string interpolation.
        data.add(
            BaseInfoBean(
                0, getString(R.string.app_version_name),
                "${versionCode}/${mPackageInfo.versionName}"
            )
        )
        // Times are milliseconds since the epoch, formatted in the device's default time zone, for
        // example "2021-03-04 15:06:07".
        data.add(
            BaseInfoBean(
                0, getString(R.string.app_update_time),
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    .format(
                        mPackageInfo.lastUpdateTime
                    )
            )
        )
        data.add(
            BaseInfoBean(
                0, getString(R.string.package_size),
                FileUtils.convertFileSize(File(applicationInfo.sourceDir).length())
            )
        )
        data.add(
            BaseInfoBean(
                0, getString(R.string.app_insert_time),
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    .format(
                        mPackageInfo.firstInstallTime
                    )
            )
        )
        // The flag is tested as a bit mask. The location reads external only when
        // FLAG_EXTERNAL_STORAGE is set in applicationInfo.flags.
        data.add(
            BaseInfoBean(
                0, getString(R.string.app_insert_location),
                if (applicationInfo.flags and ApplicationInfo.FLAG_EXTERNAL_STORAGE == ApplicationInfo.FLAG_EXTERNAL_STORAGE) getString(
                    R.string.external_storage_space
                ) else getString(
                    R.string.built_in_storage
                )
            )
        )
        data.add(BaseInfoBean(0, "uid", applicationInfo.uid.toString()))
        // storageUuid and minSdkVersion exist only from API 26 and API 24, so those rows are left
        // out on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            data.add(BaseInfoBean(0, "UUID", applicationInfo.storageUuid.toString()))
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            data.add(BaseInfoBean(0, "minSdkVersion", applicationInfo.minSdkVersion.toString()))
        }
        data.add(BaseInfoBean(0, "targetSdkVersion", applicationInfo.targetSdkVersion.toString()))
        // The row is always added. Below API 29 its value is null, since PackageInfo.isApex does
        // not exist there.
        data.add(
            BaseInfoBean(
                0, "isApex",
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) mPackageInfo.isApex.toString() else null
            )
        )
        // Type 1 marks the directory rows. BaseInfoAdapter receives the type together with each
        // row.
        data.add(
            BaseInfoBean(
                1, getString(R.string.data_directory),
                applicationInfo.dataDir
            )
        )
        data.add(
            BaseInfoBean(
                1, getString(R.string.JNI_library_directory),
                applicationInfo.nativeLibraryDir
            )
        )
        data.add(
            BaseInfoBean(
                1, getString(R.string.app_insert_path),
                applicationInfo.sourceDir
            )
        )
        // With more than six rows, take(6) shows the first six and the button stays visible.
        // Otherwise every row shows and the button is hidden.
        val more = binding.baseMore
        if (data.size > 6) {
            adapter.setList(data.take(6))
        } else {
            adapter.setList(data)
            more.visibility = View.GONE
        }

        // The sheet receives the full data list, not just the six rows shown.
        more.setOnClickListener {
            BaseInfoSheet().setData(data).showNow(supportFragmentManager, "baseInfo")
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.activity_info_menu, menu)
        return true
    }

    /**
     * R.id.action_open returns true itself on both early-exit paths. Every other path falls
     * through to super at the end.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_open -> {
                // The package being viewed is this app itself, so it is not launched again.
                if (actionPackName == packageName) {
                    ToastUtil.toast(this, getString(R.string.app_is_open))
                    return true
                }
                // A null package name ends the action quietly with true.
                val launchPackageName = actionPackName ?: return true
                val dialog = TipDialog(this)
                val info = String.format(getString(R.string.is_open), actionName)
                dialog.setMyInfo(info)
                    .setMyCancel(null) {
                        dialog.dismiss()
                    }.setMyConfirm(null) {
                        dialog.dismiss()
                        // If the package has no launch intent, getLaunchIntentForPackage returns
                        // null. That failure, like any other failure to start, ends in the toast.
                        try {
                            this.startActivity(packageManager.getLaunchIntentForPackage(launchPackageName))
                        } catch (t: Throwable) {
                            Toast.makeText(
                                this,
                                getString(R.string.un_open_this_app),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }.show()
            }
            R.id.action_share -> {
                // actionPackName is null only when the launch intent carried no package name.
                if (actionPackName != null) {
                    // Queried again so the share uses the package's current source path.
                    // A package removed meanwhile gives an empty path, which ends in the toast below.
                    val packageInfo = runCatching { packageManager.getPackageInfo(actionPackName!!, PackageManager.GET_CONFIGURATIONS) }.getOrNull()
                    val filePath = packageInfo?.applicationInfo?.sourceDir.orEmpty()
                    val file = File(filePath)
                    if (file.exists()) {
                        ShareUtil.shareApk(
                            this,
                            actionName,
                            file
                        )
                    } else {
                        ToastUtil.toast(this, getString(R.string.apk_file_does_not_exist))
                    }
                } else {
                    ToastUtil.toast(this, getString(R.string.sharing_failed))
                }
            }
        }
        // R.id.action_share and any unmatched item also reach this call, so the superclass still
        // handles the toolbar home item.
        return super.onOptionsItemSelected(item)
    }
}
