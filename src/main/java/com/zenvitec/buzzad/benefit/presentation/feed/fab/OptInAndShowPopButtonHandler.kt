package com.zenvitec.buzzad.benefit.presentation.feed.fab

import android.view.View

/**
 * The feed's button that runs an OptInAndShowCommand.
 */
interface OptInAndShowPopButtonHandler {
    /**
     * Clicks that come before this call do nothing in the default handler.
     */
    fun init(unitId: String, command: OptInAndShowCommand)

    fun onOptInAndShowPopButtonClick(parentView: View)
}
