/*
 * Fills each row with a File's icon, name and a one-line summary. The icon comes from the same
 * MediaFile.isWhatFile codes that FileActivity uses to decide how a tapped file opens. The summary
 * comes from FileUtils.getDirInfo for folders, and from the size label plus the formatted length
 * for plain files.
 */
package com.garlelor.apkanaly.activity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garlelor.apkanaly.R
import com.garlelor.apkanaly.utils.FileUtils
import com.garlelor.apkanaly.utils.MediaFile
import java.io.File

class FileAdapter : BaseQuickAdapter<File, BaseViewHolder>(R.layout.item_file) {
    override fun convert(holder: BaseViewHolder, item: File) {
        // Each code maps to a single drawable. Any code without its own case, including ones
        // FileActivity can still open, gets the unknown-file icon.
        when (MediaFile.isWhatFile(item)) {
            3 -> {
                holder.setImageResource(R.id.file_icon, R.drawable.ic_file_pic)
            }
            4 -> {
                holder.setImageResource(R.id.file_icon, R.drawable.ic_file_video)
            }
            6 -> {
                holder.setImageResource(R.id.file_icon, R.drawable.ic_file_music)
            }
            7 -> {
                holder.setImageResource(R.id.file_icon, R.drawable.ic_file_zip)
            }
            5 -> {
                holder.setImageResource(R.id.file_icon, R.drawable.ic_file_app)
            }
            9 -> {
                holder.setImageResource(R.id.file_icon, R.drawable.ic_file_xml)
            }
            11 -> {
                holder.setImageResource(R.id.file_icon, R.drawable.ic_file_txt)
            }
            12 -> {
                holder.setImageResource(R.id.file_icon, R.drawable.ic_file_html)
            }
            1 -> {
                holder.setImageResource(R.id.file_icon, R.drawable.ic_folder)
            }
            8 -> {
                holder.setImageResource(R.id.file_icon, R.drawable.ic_file_word)
            }
            else -> {
                holder.setImageResource(R.id.file_icon, R.drawable.ic_unknown_file)
            }
        }

        holder.setText(R.id.file_name, item.name)
        // Folders take their summary from getDirInfo instead of length(). For a folder, length()
        // is not a sum of its contents, so it would give a misleading size.
        var info = if (item.isDirectory) FileUtils.getDirInfo(context, item) else
            context.getString(R.string.size) + FileUtils.convertFileSize(item.length())
        holder.setText(R.id.file_info, info)
    }
}
