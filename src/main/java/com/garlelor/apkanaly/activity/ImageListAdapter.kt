/*
 * Binds ImageBean rows. Header rows use item_image_header and show the folder name, and all other
 * rows use item_image and load their file with Glide.
 */
package com.garlelor.apkanaly.activity

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garlelor.apkanaly.R

class ImageListAdapter :
    BaseSectionQuickAdapter<ImageBean, BaseViewHolder>(R.layout.item_image_header, null) {
    init {
        setNormalLayout(R.layout.item_image)
    }

    override fun convert(holder: BaseViewHolder, item: ImageBean) {
        // Header rows are sent to convertHeader, so the rows bound here are the ones that carry a
        // file.
        Glide.with(context).load(item.file?.path).into(holder.getView<ImageView>(R.id.item_image_image))
    }

    override fun convertHeader(helper: BaseViewHolder, item: ImageBean) {
        helper.setText(R.id.item_image_header_text, item.header)
    }
}
