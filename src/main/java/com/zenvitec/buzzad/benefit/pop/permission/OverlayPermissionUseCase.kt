package com.zenvitec.buzzad.benefit.pop.permission

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.zenvitec.buzzad.benefit.pop.PopOverlayPermissionConfig
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker

/**
 * The permission to draw over other apps, which the Pop's floating icon needs.
 */
class OverlayPermissionUseCase(private val popEventTracker: PopEventTracker) {

    /** Opens the system's overlay permission screen when the permission is missing. */
    fun requestPermissionIfNeeded(activity: Activity, requestCode: Int) {
        if (!hasPermission(activity)) {
            activity.startActivityForResult(settingsIntent(activity), requestCode)
        }
    }

    /**
     * Explains the permission in a dialog first; continuing opens the settings (the config's or
     * the system's overlay screen), cancelling calls the config's cancel listener.
     */
    fun requestPermissionWithDialog(activity: Activity, config: PopOverlayPermissionConfig) {
        val popName = activity.getString(config.popName)
        AlertDialog.Builder(activity)
            .setTitle(activity.getString(config.title, popName))
            .setMessage(activity.getString(config.message, popName))
            .setPositiveButton(config.positiveButtonText) { _, _ ->
                config.onContinueListener?.onContinue()
                activity.startActivityForResult(config.settingsIntent ?: settingsIntent(activity), config.requestCode)
            }
            .setNegativeButton(config.negativeButtonText) { _, _ -> config.onCancelListener?.onCancel() }
            .setOnCancelListener { config.onCancelListener?.onCancel() }
            .show()
    }

    private fun settingsIntent(context: Context) =
        Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.packageName))

    companion object {
        @JvmStatic
        fun hasPermission(context: Context): Boolean = Settings.canDrawOverlays(context)
    }
}
