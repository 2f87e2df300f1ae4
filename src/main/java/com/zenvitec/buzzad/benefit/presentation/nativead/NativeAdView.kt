package com.zenvitec.buzzad.benefit.presentation.nativead

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.zenvitec.buzzad.benefit.base.internal.bi_event.BiSessionProvider
import com.zenvitec.buzzad.benefit.nativead.domain.NativeType
import com.zenvitec.buzzad.benefit.presentation.Launcher

/**
 * The view that holds the views of one native ad, with the launcher that opens its landing and the
 * BI session its events belong to.
 */
open class NativeAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var sessionProvider: BiSessionProvider? = null
    private var adLauncher: Launcher? = null
    private var type: NativeType? = null
    private var boundNativeAd: NativeAd? = null

    /** The ad last set on this view. */
    val nativeAd: NativeAd?
        get() = boundNativeAd

    /**
     * Only records the ad, and the nativeAd getter returns what was last set. Subclasses that
     * override this keep that getter in step only if they call super.
     */
    open fun setNativeAd(nativeAd: NativeAd?) {
        boundNativeAd = nativeAd
    }

    fun setNativeType(nativeType: NativeType) {
        type = nativeType
    }

    fun setBiSessionProvider(biSessionProvider: BiSessionProvider?) {
        sessionProvider = biSessionProvider
    }

    fun setLauncher(launcher: Launcher?) {
        adLauncher = launcher
    }

    /**
     * Null when no launcher was set; NativeAdViewBinder then opens the landing with a
     * DefaultLauncher.
     */
    fun getLauncher(): Launcher? = adLauncher
}
