package com.zenvitec.buzzad.benefit.presentation.media

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * An ad's call-to-action button, shown with or without the reward it gives.
 */
abstract class CtaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    /**
     * NativeAdViewBinder calls this only for rewards above zero and calls the other method
     * otherwise.
     */
    abstract fun renderViewRewardAvailableState(ctaText: String, reward: Int)

    abstract fun renderViewRewardNotAvailableState(ctaText: String)
}
