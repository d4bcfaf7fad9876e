/*
 * Binds each AppMarkerBean to an item_app_market row with its name and icon; the bean's
 * packageName is not bound here.
 */
package com.garlelor.apkanaly.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garlelor.apkanaly.R

class AppMarketAdapter : BaseQuickAdapter<AppMarkerBean, BaseViewHolder>(R.layout.item_app_market) {
    override fun convert(holder: BaseViewHolder, item: AppMarkerBean) {
        holder.setText(R.id.app_market_name, item.name)
        holder.setImageDrawable(R.id.app_market_icon, item.icon)
    }
}
