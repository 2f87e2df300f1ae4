/*
 * FrameLayout that shrinks to 98% while touched, restores full size on release or cancel, and
 * clicks on release.
 */
package com.zenvitec.buzzresource

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class ZenvitecShrinkLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    init {
        isClickable = true
        isEnabled = true
        // DOWN and CANCEL return false so FrameLayout's own touch handling still runs; UP returns
        // true after calling performClick itself, without checking where the finger lifted.
        setOnTouchListener{ _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    scaleX = 0.98f
                    scaleY = 0.98f
                    isPressed = true
                    false
                }
                MotionEvent.ACTION_UP -> {
                    scaleX = 1.0f
                    scaleY = 1.0f
                    isPressed = false
                    performClick()
                    true
                }
                MotionEvent.ACTION_CANCEL -> {
                    scaleX = 1.0f
                    scaleY = 1.0f
                    isPressed = false
                    false
                }
                else -> false
            }
        }
    }
}
