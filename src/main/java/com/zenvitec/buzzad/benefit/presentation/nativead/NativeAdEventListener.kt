package com.zenvitec.buzzad.benefit.presentation.nativead

import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult

/**
 * Told what happens to a native ad once it is shown.
 */
interface NativeAdEventListener {
    fun onImpressed(nativeAd: NativeAd)

    /**
     * Of these callbacks, NativeAd itself calls only this one, from notifyClicked.
     */
    fun onClicked(nativeAd: NativeAd)

    fun onRewardRequested(nativeAd: NativeAd)

    fun onRewarded(nativeAd: NativeAd, rewardResult: RewardResult?)

    fun onParticipated(nativeAd: NativeAd)
}
