/*
 * Holds a fixed set of button colors and a corner radius, created only through a Builder. The
 * Builder resolves theme defaults from the Context when it is constructed, each setter replaces
 * one value and returns the same Builder for chaining, and build copies the current values into a
 * new config.
 */
package com.zenvitec.buzzresource

import android.content.Context
import androidx.core.content.ContextCompat
import com.zenvitec.buzz_resource.R

/**
 * Colors are resolved color ints rather than resource ids, since the defaults come from
 * ContextCompat.getColor; setters must be given the same kind of value.
 */
class ZenvitecButtonConfig private constructor(
    val defaultButtonColor: Int,
    val pressedButtonColor: Int,
    val rippleButtonColor: Int,
    val defaultTextColor: Int,
    val pressedTextColor: Int,
    val cornerRadius: Float,
) {
    class Builder(context: Context) {
        private var defaultButtonColor: Int = ContextCompat.getColor(context, R.color.bz_background_overlay_lightest)
        private var pressedButtonColor: Int = ContextCompat.getColor(context, R.color.bz_background_overlay_pressed)
        private var rippleButtonColor: Int = ContextCompat.getColor(context, R.color.bz_background_overlay_ripple)
        private var defaultTextColor: Int = ContextCompat.getColor(context, R.color.bz_text_base)
        /**
         * Pressed text uses the same resource as default text, so text color does not change on
         * press unless this is overridden.
         */
        private var pressedTextColor: Int = ContextCompat.getColor(context, R.color.bz_text_base)
        /**
         * getDimension returns pixels, so cornerRadius and its setter work in pixels, not dp.
         */
        private var cornerRadius: Float = context.resources.getDimension(R.dimen.bzv_corner_radius_8)

        fun defaultButtonColor(defaultButtonColor: Int) = apply {
            this.defaultButtonColor = defaultButtonColor
        }

        fun pressedButtonColor(pressedButtonColor: Int) = apply {
            this.pressedButtonColor = pressedButtonColor
        }

        fun rippleButtonColor(rippleButtonColor: Int) = apply {
            this.rippleButtonColor = rippleButtonColor
        }

        fun defaultTextColor(defaultTextColor: Int) = apply {
            this.defaultTextColor = defaultTextColor
        }

        fun pressedTextColor(pressedTextColor: Int) = apply {
            this.pressedTextColor = pressedTextColor
        }

        fun cornerRadius(cornerRadius: Float) = apply {
            this.cornerRadius = cornerRadius
        }

        /**
         * Each call snapshots the current values, so later setter calls do not alter configs
         * already built.
         */
        fun build() = ZenvitecButtonConfig(
            defaultButtonColor = defaultButtonColor,
            pressedButtonColor = pressedButtonColor,
            rippleButtonColor = rippleButtonColor,
            defaultTextColor = defaultTextColor,
            pressedTextColor = pressedTextColor,
            cornerRadius = cornerRadius
        )
    }
}
