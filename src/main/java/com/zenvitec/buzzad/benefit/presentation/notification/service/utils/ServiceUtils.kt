package com.zenvitec.buzzad.benefit.presentation.notification.service.utils

import android.app.ActivityManager
import android.content.Context

/**
 * Whether a foreground service of another part of the SDK is running, which the push service
 * gives way to.
 */
object ServiceUtils {
    /**
     * Held as a name and loaded by reflection, so this class needs no compile-time reference to
     * it.
     */
    private const val POP_SERVICE_CLASS_NAME = "com.zenvitec.buzzad.benefit.pop.PopControlService"

    /** A running service of this app that is a PopControlService. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isPopServiceRunning(context: Context): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // From Android O this lists only this app's own services. Int.MAX_VALUE puts no cap on the
        // count.
        return activityManager.getRunningServices(Int.MAX_VALUE).any { isOrExtends(it.service.className, POP_SERVICE_CLASS_NAME) }
    }

    /** This app has no lock screen service. */
    @JvmStatic
    fun isLockScreenServiceRunning(@Suppress("UNUSED_PARAMETER") context: Context): Boolean = false

    private fun isOrExtends(className: String, superClassName: String): Boolean {
        // A class that can't be loaded counts as no match.
        var type: Class<*>? = try {
            Class.forName(className)
        } catch (e: ClassNotFoundException) {
            null
        }
        while (type != null) {
            if (type.name == superClassName) return true
            type = type.superclass
        }
        return false
    }
}
