/*
 * Renders AppContentBean rows, switching each row between a spinner and its info text according to
 * the loading flag.
 */
package com.garlelor.apkanaly.adapter

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garlelor.apkanaly.R

class AppContentAdapter : BaseQuickAdapter<AppContentBean, BaseViewHolder>(R.layout.item_app_content) {
    override fun convert(holder: BaseViewHolder, item: AppContentBean) {
        val info = holder.getView<TextView>(R.id.app_content_info)
        val progress = holder.getView<ProgressBar>(R.id.app_content_progress)
        // Both branches set both views because recycled holders keep the previous row's
        // visibility; a loading row hides the info text and shows the progress bar instead.
        if (item.isLoading) {
            info.visibility = View.GONE
            progress.visibility = View.VISIBLE
        } else {
            info.visibility = View.VISIBLE
            progress.visibility = View.GONE
        }
        holder.setText(R.id.app_content_name, item.name)
        holder.setText(R.id.app_content_info, item.info)
    }
}
