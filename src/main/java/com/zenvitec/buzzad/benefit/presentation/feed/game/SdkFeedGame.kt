package com.zenvitec.buzzad.benefit.presentation.feed.game

import android.app.Activity
import com.zenvitec.roulette.BuzzRoulette

/**
 * The feed's game entry (roulette) the Benefit Hub is given: whether the roulette game can be
 * played and the start of it.
 */
class SdkFeedGame {
    interface StartListener {
        fun onSuccess()

        fun onFailure()
    }

    /**
     * Read from BuzzRoulette on every access, not cached.
     */
    val isAvailable: Boolean
        get() = BuzzRoulette.isAvailable()

    fun start(activity: Activity, listener: StartListener) {
        // Only ActivityNotFoundException becomes onFailure. Any other exception from start
        // propagates, and neither callback runs.
        try {
            BuzzRoulette.start(activity)
            listener.onSuccess()
        } catch (e: android.content.ActivityNotFoundException) {
            listener.onFailure()
        }
    }
}
