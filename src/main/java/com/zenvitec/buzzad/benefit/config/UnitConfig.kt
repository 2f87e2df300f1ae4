package com.zenvitec.buzzad.benefit.config

import android.content.Context

/**
 * The settings of one ad unit; the SDK's init calls onInitialized for each unit config it holds.
 */
interface UnitConfig {
    val unitId: String

    fun onInitialized(context: Context)
}
