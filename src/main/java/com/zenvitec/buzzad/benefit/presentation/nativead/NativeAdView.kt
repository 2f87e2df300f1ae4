package com.zenvitec.buzzad.benefit.presentation.nativead

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.zenvitec.buzzad.benefit.base.internal.bi_event.BiSessionProvider
import com.zenvitec.buzzad.benefit.presentation.Launcher

/**
 * The view that holds the views of one native ad, with the launcher that opens its landing and the
 * BI session its events belong to.
 */
open class NativeAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private var sessionProvider: BiSessionProvider? = null
    private var adLauncher: Launcher? = null

    fun setBiSessionProvider(biSessionProvider: BiSessionProvider?) {
        sessionProvider = biSessionProvider
    }

    fun setLauncher(launcher: Launcher?) {
        adLauncher = launcher
    }

    fun getLauncher(): Launcher? = adLauncher
}
