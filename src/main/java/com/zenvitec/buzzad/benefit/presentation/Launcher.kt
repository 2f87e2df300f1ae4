package com.zenvitec.buzzad.benefit.presentation

import android.content.Context
import com.zenvitec.buzzad.browser.BuzzAdJavascriptInterface
import java.io.Serializable

/**
 * Opens an ad's or article's landing. Serializable, so a launcher can travel in an Intent.
 */
abstract class Launcher : Serializable {

    interface LauncherEventListener

    /**
     * Shortcut for a launch with no listener and no javascript interfaces.
     */
    fun launch(context: Context, launchInfo: LaunchInfo) {
        launch(context, launchInfo, null, null)
    }

    /**
     * The base version does nothing; subclasses such as DefaultLauncher override it.
     */
    open fun launch(
        context: Context,
        launchInfo: LaunchInfo,
        listener: LauncherEventListener?,
        javascriptInterfaces: List<Class<out BuzzAdJavascriptInterface>>?
    ) {
    }
}
