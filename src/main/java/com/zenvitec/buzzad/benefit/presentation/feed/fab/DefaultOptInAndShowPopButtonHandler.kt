package com.zenvitec.buzzad.benefit.presentation.feed.fab

import android.view.View

/**
 * The feed's opt-in button with no view of its own: a click runs the command.
 */
class DefaultOptInAndShowPopButtonHandler : OptInAndShowPopButtonHandler {
    private var command: OptInAndShowCommand? = null

    /**
     * unitId is not used here; a later init replaces the command.
     */
    override fun init(unitId: String, command: OptInAndShowCommand) {
        this.command = command
    }

    /**
     * Before init a click does nothing. parentView is not read.
     */
    override fun onOptInAndShowPopButtonClick(parentView: View) {
        command?.execute()
    }
}
