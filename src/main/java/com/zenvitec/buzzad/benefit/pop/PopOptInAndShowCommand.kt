package com.zenvitec.buzzad.benefit.pop

import com.zenvitec.buzzad.benefit.presentation.feed.fab.OptInAndShowCommand

/**
 * The feed's opt-in to the Pop (the Benefit Hub's Pop modal): activates the Pop and shows it.
 */
class PopOptInAndShowCommand : OptInAndShowCommand {
    override val isEnabled: Boolean
        get() = BuzzAdPop.getInstance().isPopEnabled

    override fun execute() {
        // Shows without checking isEnabled.
        BuzzAdPop.getInstance().show()
    }
}
