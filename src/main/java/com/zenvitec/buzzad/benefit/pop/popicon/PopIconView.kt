package com.zenvitec.buzzad.benefit.pop.popicon

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import com.zenvitec.buzzad.benefit.pop.BuzzAdPopTheme
import com.zenvitec.buzzad.benefit.pop.R

/**
 * The Pop's round icon: the floating icon, and the close button of the Pop feed.
 */
class PopIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    /**
     * Sets both the round background and the theme's icon. setIcon later changes only the image
     * and keeps the background.
     */
    fun setTheme(theme: BuzzAdPopTheme) {
        setBackgroundResource(R.drawable.bz_pop_icon_background)
        setImageResource(theme.popIconResId)
    }

    fun setIcon(@DrawableRes iconResId: Int) {
        setImageResource(iconResId)
    }
}
