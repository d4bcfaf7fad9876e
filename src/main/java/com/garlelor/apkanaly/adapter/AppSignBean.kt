/*
 * Immutable name and info pair displayed by AppSignAdapter.
 */
package com.garlelor.apkanaly.adapter

class AppSignBean(
    val name: String? = null,
    val info: String? = null
)
