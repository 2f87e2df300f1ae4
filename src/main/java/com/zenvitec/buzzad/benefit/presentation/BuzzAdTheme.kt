package com.zenvitec.buzzad.benefit.presentation

/**
 * The look shared by all of the SDK's screens.
 */
class BuzzAdTheme(val usePrimaryColorInFilter: Boolean = false) {
    companion object {
        @JvmStatic
        var globalTheme: BuzzAdTheme = BuzzAdTheme()
    }
}
