package com.zenvitec.buzzad.benefit.presentation.theme

import android.content.Context
import androidx.core.content.ContextCompat
import com.zenvitec.buzzad.benefit.presentation.feed.R

/**
 * A theme of one of the SDK's screens.
 */
interface ZenvitecTheme<T : ZenvitecTheme<T>> {
    /** The screen's main colour. */
    fun colorPrimary(context: Context): Int =
        ContextCompat.getColor(context, R.color.zenvitec_benefit_hub_brand_primary)
}
