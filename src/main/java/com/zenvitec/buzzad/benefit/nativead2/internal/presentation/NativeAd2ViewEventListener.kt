package com.zenvitec.buzzad.benefit.nativead2.internal.presentation

/**
 * Told by a NativeAd2View when its ad is done and the next ad may be loaded.
 */
interface NativeAd2ViewEventListener {
    /**
     * Only signals; the listener decides when the next ad loads.
     */
    fun readyForLoadNextAd()
}
