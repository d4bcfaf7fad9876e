/*
 * Row for BaseInfoAdapter; itemType 0 or 1 selects its layout.
 */
package com.garlelor.apkanaly.adapter

import com.chad.library.adapter.base.entity.MultiItemEntity

class BaseInfoBean(
    override val itemType: Int, var name: String? = null, val info: String? = null
) : MultiItemEntity
