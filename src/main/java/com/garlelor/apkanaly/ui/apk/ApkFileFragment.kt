/*
 * Lists APK files from device storage once read access is granted, and opens the detail screen for
 * a tapped file. From Android R up, access means all-files access granted on a settings screen;
 * below R it is the READ_EXTERNAL_STORAGE runtime permission, with the app's details settings as a
 * fallback. Every grant path shows the loading layout and calls viewModel.getApkFile(), and the
 * apkBeans observer then fills the adapter. One inflated empty view serves both as the permission
 * prompt, with its action button shown, and as the no-data message, with the button hidden.
 */
package com.garlelor.apkanaly.ui.apk

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import com.garlelor.apkanaly.MainViewModel
import com.garlelor.apkanaly.MyApplication
import com.garlelor.apkanaly.R
import com.garlelor.apkanaly.activity.ApkInfoActivity
import com.garlelor.apkanaly.bean.ApkFileBean
import com.garlelor.apkanaly.databinding.FragmentApkBinding
import com.garlelor.apkanaly.dialog.TipDialog

class ApkFileFragment: Fragment() {
    private var _binding: FragmentApkBinding? = null
    private val binding get() = _binding!!
    // viewModel
    private val viewModel: MainViewModel by activityViewModels()
    // 定义emptyView
    private var emptyView: View? = null
    // 适配器
    private val appAdapter = ApkFileAdapter()

    // 是否允许搜索读取权限
    private var isHasPermission = false
    // 存储读取权限
    private val readPermission = Manifest.permission.READ_EXTERNAL_STORAGE

    //请求单个权限
    private val requestReadPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        // A denial leaves the empty view on screen with the permission text and a visible button,
        // so the user can retry from there.
        if (it){
            isHasPermission = true
            appAdapter.setEmptyView(R.layout.recycler_loading)
            //加载数据
            viewModel.getApkFile()
        }else{
            isHasPermission = false
            emptyView?.findViewById<TextView>(R.id.empty_no_data_info)?.text = getString(R.string.apk_permission_info)
            emptyView?.findViewById<Button>(R.id.empty_no_data_action)?.visibility = View.VISIBLE
            appAdapter.setEmptyView(emptyView!!)
        }
    }

    /**
     * The settings result itself is ignored and the permission is requested again, so a grant made
     * in settings comes back as true through requestReadPermission.
     */
    private val resultReadPermission = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        requestReadPermission.launch(readPermission)
    }

    // 请求所有文件的权限
    private val resultAllFilesPermission = registerForActivityResult(ActivityResultContracts.StartActivityForResult()
    ) {
        // Launched only from the R-and-up branch. The result code is ignored, and the current
        // all-files status decides whether to load or to show the prompt again.
        if (Environment.isExternalStorageManager()) {
            appAdapter.setEmptyView(R.layout.recycler_loading)
            //加载数据
            viewModel.getApkFile()
        }else{
            emptyView?.findViewById<TextView>(R.id.empty_no_data_info)?.text = getString(R.string.apk_permission_info)
            emptyView?.findViewById<Button>(R.id.empty_no_data_action)?.visibility = View.VISIBLE
            appAdapter.setEmptyView(emptyView!!)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentApkBinding.inflate(inflater, container, false)
        val view = binding.root
        //设置recycler
        binding.recycler.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        binding.recycler.adapter = appAdapter
        // 设置展示默认加载布局
        appAdapter.setEmptyView(R.layout.recycler_loading)
        //设置为空数据时的布局
        val inflater = LayoutInflater.from(context)
        // Inflated without a parent and reused; each caller rewrites its text and button
        // visibility before passing it to setEmptyView.
        emptyView = inflater.inflate(R.layout.empty_no_data2, null)
        //点击按钮申请权限
        emptyView?.findViewById<Button>(R.id.empty_no_data_action)?.setOnClickListener {
            // This branch is also reached when access already exists, for example when it was
            // granted outside this screen; then loading starts without any dialog.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    appAdapter.setEmptyView(R.layout.recycler_loading)
                    //加载数据
                    viewModel.getApkFile()
                }else{
                    // 没有则申请权限
                    val dialog = TipDialog(requireContext())
                    dialog
                        .setMyInfo(getString(R.string.requires_permission_to_allow_access_all_files))
                        .setMyCancel(null) {
                            dialog.dismiss()
                        }
                        .setMyConfirm(getString(R.string.to_set)) {
                            MyApplication.isShareAction = true
                            dialog.dismiss()

                            val intent = Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)

                            resultAllFilesPermission.launch(intent)
                        }
                        .show()
                }
            } else {
                // Below R the button is shown only after a denial, so no rationale here means the
                // request dialog will not appear again, and the app details settings open instead.
                if (!shouldShowRequestPermissionRationale(readPermission)) {
                    // 如果用户禁止了权限申请，引导用户去设置中去修改
                    MyApplication.isShareAction = true

                    val intent =
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    // The package: URI opens this app's details page; on return,
                    // resultReadPermission requests the permission again.
                    intent.data = Uri.parse("package:" + requireContext().packageName)
                    resultReadPermission.launch(intent)
                } else {
                    //申请权限
                    requestReadPermission.launch(readPermission)
                }
            }
        }
        // 监听数据加载
        viewModel.apkBeans.observe(viewLifecycleOwner) {
            // setList replaces the whole list. An empty list keeps the empty view on screen,
            // switched to the no-data text with the button hidden, so no permission prompt is
            // offered.
            appAdapter.setList(it)
            // 当获取数据为空时
            if (it.isEmpty()) {
                emptyView?.findViewById<TextView>(R.id.empty_no_data_info)?.text = getString(R.string.no_data)
                emptyView?.findViewById<Button>(R.id.empty_no_data_action)?.visibility = View.GONE
                appAdapter.setEmptyView(emptyView!!)
            }
        }
        // 设置item点击事件
        appAdapter.setOnItemClickListener { adapter, _, position ->
            // 获取项目数据
            val apkBean = adapter.data[position] as ApkFileBean
            // The path is passed under the key apk_Path, and the detail screen must read it with
            // the same spelling.
            val intent = Intent(context, ApkInfoActivity::class.java)
            intent.putExtra("apk_Path", apkBean.apkPath)
            startActivity(intent)
        }
        //加载数据
        if (!viewModel.isLoadApk) {
            // Runs only while isLoadApk is false. On R and up without access, no settings screen
            // opens by itself and the prompt waits for a button press; below R the runtime request
            // starts at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    appAdapter.setEmptyView(R.layout.recycler_loading)
                    //加载数据
                    viewModel.getApkFile()
                }else{
                    emptyView?.findViewById<TextView>(R.id.empty_no_data_info)?.text = getString(R.string.apk_permission_info)
                    emptyView?.findViewById<Button>(R.id.empty_no_data_action)?.visibility = View.VISIBLE
                    appAdapter.setEmptyView(emptyView!!)
                }
            }else{
                //申请权限
                requestReadPermission.launch(readPermission)
            }
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
