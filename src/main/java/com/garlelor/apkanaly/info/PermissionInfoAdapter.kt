/*
 * Binds each PermissionBean to an item_app_permission row, writing its name and info into the two
 * text views.
 */
package com.garlelor.apkanaly.info

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garlelor.apkanaly.R
import com.garlelor.apkanaly.bean.PermissionBean

/**
 * App权限信息Adapter
 */
class PermissionInfoAdapter : BaseQuickAdapter<PermissionBean, BaseViewHolder>(R.layout.item_app_permission) {

    /**
     * Called for each row as it is bound.
     */
    override fun convert(holder: BaseViewHolder, item: PermissionBean) {
        holder.setText(R.id.info_permission_name, item.name)
        holder.setText(R.id.info_permission_info, item.info)
    }
}
