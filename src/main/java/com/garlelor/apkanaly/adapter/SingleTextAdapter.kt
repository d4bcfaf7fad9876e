package com.garlelor.apkanaly.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garlelor.apkanaly.R

/**
 * One line of text per row. The row layout is a lone TextView.
 */
class SingleTextAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_app_more) {
    override fun convert(holder: BaseViewHolder, item: String) {
        (holder.itemView as TextView).text = item
    }
}
