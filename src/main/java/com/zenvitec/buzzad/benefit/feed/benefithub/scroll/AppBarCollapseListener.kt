/*
 * Turns AppBarLayout offset callbacks into EXPANDED, IDLE or COLLAPSED and calls onStateChanged
 * only when the state differs from the last one, which starts as EXPANDED.
 */
package com.zenvitec.buzzad.benefit.feed.benefithub.scroll

import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

abstract class AppBarCollapseListener : AppBarLayout.OnOffsetChangedListener {
    private var currentState = AppBarCollapseState.EXPANDED

    override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        val state = if (offset == 0) {
            AppBarCollapseState.EXPANDED
        } else {
            // Offsets are compared by magnitude: with totalScrollRange 300, -120 gives IDLE and
            // -300 COLLAPSED.
            if (abs(offset) >= appBarLayout.totalScrollRange) AppBarCollapseState.COLLAPSED else AppBarCollapseState.IDLE
        }

        if (currentState !== state) {
            onStateChanged(appBarLayout, state)
            currentState = state
        }
    }

    abstract fun onStateChanged(appBarLayout: AppBarLayout, state: AppBarCollapseState)
}
