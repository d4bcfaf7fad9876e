/*
 * Keeps boolean flags in a private preferences file named after the package, looking the file up
 * again through the given context on each call.
 */
package com.garlelor.apkanaly.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * Reads and writes flags in the app's default preferences file.
 */
object SharePreferencesUtil {
    private fun preferences(context: Context): SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    fun getBooleanSharePreferences(context: Context, key: String, defValue: Boolean): Boolean =
        preferences(context).getBoolean(key, defValue)

    fun setBooleanSharePreferences(context: Context, key: String, value: Boolean) {
        // apply() writes to disk in the background, but a read made straight afterwards already
        // sees the new value.
        preferences(context).edit().putBoolean(key, value).apply()
    }
}
