/*
 * One list row, which is either a folder header or an image file.
 */
package com.garlelor.apkanaly.activity

import com.chad.library.adapter.base.entity.SectionEntity
import java.io.File

class ImageBean(override val isHeader: Boolean, val file: File? = null, val header: String? = null) : SectionEntity
