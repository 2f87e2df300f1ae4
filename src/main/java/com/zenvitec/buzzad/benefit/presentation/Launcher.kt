package com.zenvitec.buzzad.benefit.presentation

import android.content.Context
import java.io.Serializable

/**
 * Opens an ad's landing; a feed config may carry its own.
 */
abstract class Launcher : Serializable {
    abstract fun launch(context: Context, launchInfo: LaunchInfo)
}
