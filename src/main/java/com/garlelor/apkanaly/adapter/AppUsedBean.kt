/*
 * Usage row model; progress defaults to 0, an empty indicator.
 */
package com.garlelor.apkanaly.adapter

class AppUsedBean(
    val name: String? = null,
    val progress: Int = 0,
    val info: String? = null
)
