/*
 * Binds a list of media files to item_media rows, each showing the file name and a Glide thumbnail
 * in the thumb image inside the row's PrepareView. The init block registers two child view ids so
 * that clicks on them reach the adapter's child click listener.
 */
package com.garlelor.apkanaly.activity

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garlelor.apkanaly.R
import com.garlelor.apkanaly.utils.FileUtil
import java.io.File
import xyz.doikki.videocontroller.component.PrepareView

/***
 * 媒体适配器，用于添加子View的点击事件
 */
class MediaAdapter : BaseQuickAdapter<File, BaseViewHolder>(R.layout.item_media) {
    init {
        addChildClickViewIds(R.id.player_container)
        addChildClickViewIds(R.id.media_action)
    }

    override fun convert(holder: BaseViewHolder, item: File) {
        holder.setText(R.id.media_name, item.name)
        // When FileUtil returns a cover image, Glide loads it. Otherwise Glide loads the file path
        // itself, with a grey placeholder either way.
        val coverImage = FileUtil.getCoverImage(item.path)
        coverImage?.let {
            Glide.with(context).load(coverImage)
                .placeholder(android.R.color.darker_gray)
                .into(holder.getView<PrepareView>(R.id.prepare_view).findViewById<ImageView>(R.id.thumb))
        } ?: Glide.with(context).load(item.path)
            .placeholder(android.R.color.darker_gray)
            .into(holder.getView<PrepareView>(R.id.prepare_view).findViewById<ImageView>(R.id.thumb))
    }
}
