/*
 * Binds each AppBean to an item_app row, showing its icon, display name and package name; the list
 * library calls convert once for each row it binds.
 */
package com.garlelor.apkanaly.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garlelor.apkanaly.R
import com.garlelor.apkanaly.bean.AppBean

class AppAdapter : BaseQuickAdapter<AppBean, BaseViewHolder>(R.layout.item_app) {
    override fun convert(holder: BaseViewHolder, item: AppBean) {
        holder.setImageDrawable(R.id.item_app_logo, item.icon)
        holder.setText(R.id.item_app_name, item.name)
        holder.setText(R.id.item_app_package, item.packageName)
    }
}
