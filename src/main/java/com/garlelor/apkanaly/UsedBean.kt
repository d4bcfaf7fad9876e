/*
 * One chart entry: a millisecond date, a count and a time value.
 */
package com.garlelor.apkanaly

class UsedBean(
    val date: Long = 0,
    var num: Int = 0,
    var time: Long = 0,
)
