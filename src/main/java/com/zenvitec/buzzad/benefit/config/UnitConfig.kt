package com.zenvitec.buzzad.benefit.config

import android.content.Context
import com.zenvitec.buzzad.benefit.presentation.Launcher

/**
 * The settings of one ad unit; the SDK's init calls onInitialized for each unit config it holds.
 */
interface UnitConfig {
    val unitId: String

    /** What opens this unit's landings. */
    val launcher: Launcher

    /**
     * Called with the application context, once per init.
     */
    fun onInitialized(context: Context)
}
