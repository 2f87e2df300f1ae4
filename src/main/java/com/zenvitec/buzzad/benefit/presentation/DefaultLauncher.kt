package com.zenvitec.buzzad.benefit.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * Opens the landing in the device's browser.
 */
class DefaultLauncher : Launcher() {
    override fun launch(context: Context, launchInfo: LaunchInfo) {
        val intent = Intent(Intent.ACTION_VIEW, launchInfo.uri)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
