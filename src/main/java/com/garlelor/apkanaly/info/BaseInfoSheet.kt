/*
 * Bottom sheet listing basic app info entries in a RecyclerView. setData appends entries to the
 * beans list, which onCreateView hands to the adapter, and tapping a row opens a ShareCopyDialog
 * with that entry's name and info. The binding lives only between onCreateView and onDestroyView.
 */
package com.garlelor.apkanaly.info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garlelor.apkanaly.adapter.BaseInfoAdapter
import com.garlelor.apkanaly.adapter.BaseInfoBean
import com.garlelor.apkanaly.databinding.BottomBaseInfoBinding
import com.garlelor.apkanaly.dialog.ShareCopyDialog

/**
 * APP基础信息
 */

class BaseInfoSheet : BottomSheetDialogFragment() {
    private var _binding: BottomBaseInfoBinding? = null
    /**
     * Throws if used outside that window, since _binding is null there.
     */
    private val binding get() = _binding!!
    private val mAdapter = BaseInfoAdapter()
    private val beans = ArrayList<BaseInfoBean>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BottomBaseInfoBinding.inflate(inflater, container, false)
        val view = binding.root

        binding.bottomBaseRecycler.adapter = mAdapter
        mAdapter.setNewInstance(beans)
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.data[position] as BaseInfoBean
            ShareCopyDialog(requireContext())
                .setMyTitle(bean.name)
                .setMyInfo(bean.info)
                .show()
        }

        return view
    }

    /**
     * 设置数据
     */
    fun setData(baseInfoBeans: List<BaseInfoBean>): BaseInfoSheet {
        // Appends rather than replaces, so calling it twice shows both lists; call it before the
        // sheet is shown.
        beans.addAll(baseInfoBeans)
        return this
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
