/*
 * Bottom sheet showing a title over a divider-separated list of plain strings. setData stores the
 * title and appends the strings, and onCreateView applies both, so setData must be called first.
 * Tapping a row opens a ShareCopyDialog with the sheet's title and the tapped string.
 */
package com.garlelor.apkanaly.info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garlelor.apkanaly.adapter.SingleTextAdapter
import com.garlelor.apkanaly.databinding.BottomContentInfoBinding
import com.garlelor.apkanaly.dialog.ShareCopyDialog

/**
 * 收件箱式列表
 */

class ContentInfoSheet : BottomSheetDialogFragment() {
    private var _binding: BottomContentInfoBinding? = null
    private val binding get() = _binding!!
    private var mTitle: String? = null
    private val mAdapter = SingleTextAdapter()
    private val beans = ArrayList<String>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BottomContentInfoBinding.inflate(inflater, container, false)
        val view = binding.root

        // Read only here, so a title set after the view exists is not shown until the view is
        // created again.
        binding.bottomContentTitle.text = mTitle
        with(binding.bottomContentRecycler) {
            addItemDecoration(DividerItemDecoration(this@ContentInfoSheet.context, DividerItemDecoration.VERTICAL))
            adapter = mAdapter
        }
        mAdapter.setNewInstance(beans)
        mAdapter.setOnItemClickListener { adapter, view, position ->
            ShareCopyDialog(requireContext())
                .setMyTitle(mTitle)
                .setMyInfo(adapter.data[position] as String)
                .show()
        }

        return view
    }

    /**
     * 设置数据
     */
    fun setData(title: String?, array: List<String>): ContentInfoSheet {
        // The title is replaced but the strings accumulate across calls; an empty array just
        // leaves the list empty.
        mTitle = title
        beans.addAll(array)
        return this
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
