/*
 * Renders AppPermissionBean groups in the shared item_app_content layout, showing the group name
 * with a count of its permissions, a spinner while loading, and a text colour picked by type.
 */
package com.garlelor.apkanaly.adapter

import android.graphics.Color
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garlelor.apkanaly.R

class AppPermissionAdapter : BaseQuickAdapter<AppPermissionBean, BaseViewHolder>(R.layout.item_app_content) {
    override fun convert(holder: BaseViewHolder, item: AppPermissionBean) {
        holder.setText(R.id.app_content_name, item.name)
        // The info text is the size of mData, so a null list shows "0" rather than a blank.
        holder.setText(R.id.app_content_info, (item.mData?.size ?: 0).toString())
        val name = holder.getView<TextView>(R.id.app_content_name)
        val info = holder.getView<TextView>(R.id.app_content_info)
        val progress = holder.getView<ProgressBar>(R.id.app_content_progress)
        if (item.isLoading) {
            info.visibility = View.GONE
            progress.visibility = View.VISIBLE
        } else {
            info.visibility = View.VISIBLE
            progress.visibility = View.GONE
        }
        // Type 1 is green, 2 is blue and 3 is red; any other type, including the default 0, sets
        // no colour here.
        when (item.type) {
            1 -> {
                name.setTextColor(Color.GREEN)
                info.setTextColor(Color.GREEN)
            }
            2 -> {
                name.setTextColor(Color.BLUE)
                info.setTextColor(Color.BLUE)
            }
            3 -> {
                name.setTextColor(Color.RED)
                info.setTextColor(Color.RED)
            }
        }
    }
}
