/*
 * Binds AppUsedBean rows to item_app_used, setting name and info text and writing progress
 * straight into a linear progress indicator.
 */
package com.garlelor.apkanaly.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.garlelor.apkanaly.R

class AppUsedAdapter : BaseQuickAdapter<AppUsedBean, BaseViewHolder>(R.layout.item_app_used) {
    override fun convert(holder: BaseViewHolder, item: AppUsedBean) {
        holder.setText(R.id.used_name,item.name)
        holder.setText(R.id.used_info,item.info)
        // The value is not scaled here, so it is read against the indicator's own maximum.
        holder.getView<LinearProgressIndicator>(R.id.used_progress).progress = item.progress
    }
}
