/*
 * Bottom sheet showing a title, a description and a divider-separated list of permissions. setData
 * stores the title and description and appends the beans, and onCreateView reads all three, so
 * setData has to run before the sheet is shown. Tapping a row opens a ShareCopyDialog2 with that
 * permission's name and info. The binding is valid only between onCreateView and onDestroyView.
 */
package com.garlelor.apkanaly.info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garlelor.apkanaly.bean.PermissionBean
import com.garlelor.apkanaly.databinding.BottomPermissionInfoBinding
import com.garlelor.apkanaly.dialog.ShareCopyDialog2

/**
 * App权限信息
 */
class PermissionInfoSheet: BottomSheetDialogFragment() {
    private var _binding: BottomPermissionInfoBinding? = null
    private val binding get() = _binding!!
    private var mTitle: String? = null
    private var mInfo: String? = null
    private val mAdapter = PermissionInfoAdapter()
    private val beans = ArrayList<PermissionBean>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BottomPermissionInfoBinding.inflate(inflater, container, false)
        val view = binding.root

        binding.bottomPermissionTitle.text = mTitle
        binding.bottomPermissionInfo.text = mInfo
        with(binding.bottomPermissionRecycler){
            addItemDecoration(DividerItemDecoration(this@PermissionInfoSheet.context, DividerItemDecoration.VERTICAL))
            adapter = mAdapter
        }
        mAdapter.setNewInstance(beans)
        // The row's bean is taken from the adapter's data at the tapped position, not from the
        // beans field.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            ShareCopyDialog2(requireContext())
                .setMyTitle((adapter.data[position] as PermissionBean).name)
                .setMyInfo((adapter.data[position] as PermissionBean).info)
                .show()
        }

        return view
    }

    /**
     * 设置数据
     */
    fun setData(title: String?, info: String?, array: List<PermissionBean>): PermissionInfoSheet {
        mTitle = title
        mInfo = info
        // Appends, so repeated calls add duplicate rows, while the title and description are
        // overwritten.
        beans.addAll(array)
        return this
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
