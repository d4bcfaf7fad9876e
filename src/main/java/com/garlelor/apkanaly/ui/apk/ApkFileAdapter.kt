/*
 * Fills each item_app row with an ApkFileBean's icon, name and package name. The list itself comes
 * from the caller through setList.
 */
package com.garlelor.apkanaly.ui.apk

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garlelor.apkanaly.R
import com.garlelor.apkanaly.bean.ApkFileBean

class ApkFileAdapter: BaseQuickAdapter<ApkFileBean, BaseViewHolder>(R.layout.item_app) {
    override fun convert(holder: BaseViewHolder, item: ApkFileBean) {
        holder.setImageDrawable(R.id.item_app_logo, item.apkIcon)
        holder.setText(R.id.item_app_name, item.apkName)
        holder.setText(R.id.item_app_package, item.apkPackAgeName)
    }
}
