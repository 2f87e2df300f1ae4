/*
 * Loads ads for one unit from the V3_ADS target through AdsLoader, asking for the params' count.
 * Each Ad is wrapped as a NativeAd tagged with this unit id, in the order AdsLoader returns them.
 * Errors are passed on unchanged.
 */
package com.zenvitec.buzzad.benefit.presentation.nativead

import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.core.ad.AdRequestConfig
import com.zenvitec.buzzad.benefit.core.ad.AdsLoader
import com.zenvitec.buzzad.benefit.core.ad.RequestTarget
import com.zenvitec.buzzad.benefit.core.models.Ad

/**
 * Loads a unit's ads as NativeAds; the listener hears on the main thread.
 */
class NativeAdLoader(private val unitId: String) {

    interface OnAdsLoadedListener {
        fun onAdsLoaded(nativeAds: MutableCollection<NativeAd>)
        fun onLoadError(error: AdError)
    }

    fun loadAds(listener: OnAdsLoadedListener, params: NativeAdLoaderParams) {
        AdsLoader(unitId).load(object : AdsLoader.OnAdsLoadedListener {
            override fun onAdsLoaded(ads: Collection<Ad>) {
                // A new mutable list is built for each result, so the listener may change it. An
                // empty result arrives as an empty list, not as an error.
                listener.onAdsLoaded(ads.map { NativeAd(unitId, it) }.toMutableList())
            }

            override fun onError(error: AdError) {
                listener.onLoadError(error)
            }
        }, AdRequestConfig.Builder().count(params.count).build(), RequestTarget.V3_ADS)
    }
}
