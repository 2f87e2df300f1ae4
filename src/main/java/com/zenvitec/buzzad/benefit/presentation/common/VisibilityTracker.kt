/*
 * Rechecks the view before every draw through a pre-draw listener. It notifies listeners only when
 * the visible state changes. destroy removes the listener and clears the listener list.
 */
package com.zenvitec.buzzad.benefit.presentation.common

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Tells its listeners each time the view becomes visible (at least minVisibleRatio of its area on
 * screen) or stops being visible.
 */
class VisibilityTracker(private val view: View, private val minVisibleRatio: Float) {
    private val listeners = mutableListOf<(Boolean) -> Unit>()
    /**
     * Starts as false, so a view that never reaches the ratio never notifies, and the first change
     * reported is to true.
     */
    private var isVisible = false
    private val rect = Rect()
    /**
     * Returning true lets the frame draw; the check only observes the view.
     */
    private val preDrawListener = ViewTreeObserver.OnPreDrawListener {
        check()
        true
    }

    init {
        view.viewTreeObserver.addOnPreDrawListener(preDrawListener)
    }

    fun addOnVisibilityChangeListener(listener: (Boolean) -> Unit) {
        listeners.add(listener)
    }

    fun destroy() {
        view.viewTreeObserver.removeOnPreDrawListener(preDrawListener)
        listeners.clear()
    }

    private fun check() {
        // The area is computed as a Long, so that multiplying a large width by a large height
        // cannot overflow an Int.
        val area = view.width.toLong() * view.height
        // Example: a 100×200 view with a ratio of 0.5 has an area of 20000 and is visible once its
        // on-screen rectangle covers at least 10000. A view with zero size, one that is not shown,
        // or one that is fully clipped counts as not visible.
        val visible = area > 0 && view.isShown && view.getGlobalVisibleRect(rect) &&
            rect.width().toLong() * rect.height() >= area * minVisibleRatio
        // Listeners are called only on a change, not on every frame.
        if (visible != isVisible) {
            isVisible = visible
            listeners.forEach { it(visible) }
        }
    }
}
