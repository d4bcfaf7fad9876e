/*
 * Reports whether this app holds usage access by reading the usage-stats app-op for its own uid
 * and package.
 */
package com.garlelor.apkanaly.utils

import android.Manifest
import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Process

object CheckPermUtil {
    /**
     * Whether the user granted this app usage access. A default app-op mode falls back to the
     * PACKAGE_USAGE_STATS permission itself.
     */
    fun checkUsedPackage(context: Context): Boolean {
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        // From Android Q the op is read with unsafeCheckOpNoThrow, before it with the deprecated
        // checkOpNoThrow; both return the mode without throwing.
        val mode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            appOps.unsafeCheckOpNoThrow(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName
            )
        } else {
            @Suppress("DEPRECATION")
            appOps.checkOpNoThrow(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName
            )
        }
        if (mode == AppOpsManager.MODE_DEFAULT) {
            return context.checkCallingOrSelfPermission(Manifest.permission.PACKAGE_USAGE_STATS) ==
                    PackageManager.PERMISSION_GRANTED
        }
        // Any mode other than allowed, such as ignored or errored, gives false.
        return mode == AppOpsManager.MODE_ALLOWED
    }
}
