package com.zenvitec.buzzad.benefit.presentation

import android.os.SystemClock

/**
 * Lets one click through and drops the ones that follow within the interval.
 */
class MultipleClickGuard(private val intervalMillis: Long = 1000L) {
    private var lastClickTime = 0L

    fun tryClick(action: () -> Unit) {
        // elapsedRealtime is monotonic, so changing the wall clock can neither block nor free
        // clicks.
        val now = SystemClock.elapsedRealtime()
        // 0 means no click yet, so the first click always passes.
        if (lastClickTime == 0L || now - lastClickTime >= intervalMillis) {
            lastClickTime = now
            action()
        }
    }
}
