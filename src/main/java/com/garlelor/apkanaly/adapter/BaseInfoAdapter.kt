/*
 * Multi-type list that shows BaseInfoBean rows in one of two layouts, chosen by each bean's
 * itemType.
 */
package com.garlelor.apkanaly.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garlelor.apkanaly.R

class BaseInfoAdapter : BaseMultiItemQuickAdapter<BaseInfoBean, BaseViewHolder>(null) {
    /**
     * These type ids must match the branches in convert, since each branch sets view ids that
     * exist only in its own layout.
     */
    init {
        addItemType(0, R.layout.item_app_base)
        addItemType(1, R.layout.item_app_sign)
    }

    override fun convert(holder: BaseViewHolder, item: BaseInfoBean) {
        when (item.itemType) {
            0 -> {
                holder.setText(R.id.app_base_name, item.name)
                holder.setText(R.id.app_base_info, item.info)
            }
            1 -> {
                holder.setText(R.id.app_sign_name, item.name)
                holder.setText(R.id.app_sign_info, item.info)
            }
        }
    }
}
