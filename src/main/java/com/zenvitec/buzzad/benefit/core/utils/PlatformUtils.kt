package com.zenvitec.buzzad.benefit.core.utils

import android.app.ActivityManager
import android.content.Context

object PlatformUtils {
    /** Whether a service of this app with the given class name is running. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isServiceRunning(context: Context, className: String): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // getRunningServices is deprecated and, on newer Android, lists only the caller's own
        // services.
        return activityManager.getRunningServices(Int.MAX_VALUE).any { it.service.className == className }
    }
}
