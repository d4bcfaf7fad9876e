/*
 * Binds each AppSignBean into an item_app_sign row as a name and info text pair, with no other
 * formatting or state.
 */
package com.garlelor.apkanaly.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garlelor.apkanaly.R

class AppSignAdapter : BaseQuickAdapter<AppSignBean, BaseViewHolder>(R.layout.item_app_sign) {
    override fun convert(holder: BaseViewHolder, item: AppSignBean) {
        holder.setText(R.id.app_sign_name, item.name)
        holder.setText(R.id.app_sign_info, item.info)
    }
}
