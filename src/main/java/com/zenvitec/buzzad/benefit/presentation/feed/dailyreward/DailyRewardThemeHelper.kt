/*
 * Applies a colour resource as a tint to a drawable, and does nothing for a null one.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.dailyreward

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

/**
 * Tints the daily reward's art with the theme's colours.
 */
object DailyRewardThemeHelper {
    fun setTint(context: Context, drawable: Drawable?, @ColorRes colorRes: Int) {
        drawable ?: return
        // mutate keeps the tint off other drawables that share this one's state.
        DrawableCompat.setTint(drawable.mutate(), ContextCompat.getColor(context, colorRes))
    }
}
