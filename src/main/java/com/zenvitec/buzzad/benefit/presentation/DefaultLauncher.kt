/*
 * Opens the landing address with an ACTION_VIEW intent, so the app that handles the address
 * receives it.
 */
package com.zenvitec.buzzad.benefit.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.zenvitec.buzzad.browser.BuzzAdJavascriptInterface

/**
 * Opens the landing with the app that handles its address.
 */
open class DefaultLauncher : Launcher() {

    override fun launch(
        context: Context,
        launchInfo: LaunchInfo,
        listener: LauncherEventListener?,
        javascriptInterfaces: List<Class<out BuzzAdJavascriptInterface>>?
    ) {
        val intent = Intent(Intent.ACTION_VIEW, launchInfo.uri)
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or Android throws. If no app handles the address, startActivity
        // throws ActivityNotFoundException.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
