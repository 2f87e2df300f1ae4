package com.zenvitec.buzzad.benefit.presentation.feed.interstitial

/**
 * A screen that shows a feed unit's interstitial ad (the Pop feed's exit ad) and closes it.
 */
interface FeedInterstitialAdExhibitor {
    /**
     * Takes the unit id, so one exhibitor can show any unit's ad.
     */
    fun showInterstitialAd(unitId: String)
    fun closeInterstitialAd()
}
