package com.zenvitec.buzzad.benefit.presentation.common

import android.os.Build

/**
 * Answers feature checks from the running device's API level.
 */
class CompatibilityChecker {
    /** Video ads play from Android 5.0 (API 21) on. */
    fun isVideoAvailable(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
}
