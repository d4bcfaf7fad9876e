package com.garlelor.apkanaly.activity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garlelor.apkanaly.R

/**
 * The horizontal breadcrumb row of FileActivity; each crumb is a folder name followed by a
 * separator.
 */
class FileAddressAdapter :
    BaseQuickAdapter<FileAddressBean, BaseViewHolder>(R.layout.item_file_address) {
    override fun convert(holder: BaseViewHolder, item: FileAddressBean) {
        holder.setText(R.id.file_address_item_text, item.name)
    }
}
