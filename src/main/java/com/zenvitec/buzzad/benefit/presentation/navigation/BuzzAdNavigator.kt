package com.zenvitec.buzzad.benefit.presentation.navigation

import android.content.Context

/**
 * Opens a screen of the SDK for the entry point it was given.
 */
interface BuzzAdNavigator {
    /**
     * Records where the user came from, for the screen that open starts.
     */
    fun setEntryPoint(entryPoint: EntryPoint)

    fun open(context: Context)
}
