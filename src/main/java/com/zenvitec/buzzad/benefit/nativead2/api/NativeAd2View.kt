/*
 * Native ad view that tells an internally set listener when the shown ad is done so the next ad
 * can be loaded. The ad's state is checked on two paths: when the window regains focus, and when
 * the ad reports participation while the window has focus. Participation that happens without
 * focus is therefore picked up at the next focus gain.
 */
package com.zenvitec.buzzad.benefit.nativead2.api

import android.content.Context
import android.util.AttributeSet

import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.nativead.domain.NativeType
import com.zenvitec.buzzad.benefit.nativead2.internal.presentation.NativeAd2ViewEventListener
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdEventListener
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult

class NativeAd2View @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NativeAdView(context, attributeSet, defStyleAttr) {

    private var eventListener: NativeAd2ViewEventListener? = null

    init {
        setNativeType(NativeType.NATIVE2)
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)

        if (hasWindowFocus) {
            nativeAd?.let {
                readyForLoadNextAd(it)
            }
        }
    }

    fun readyForLoadNextAd(nativeAd: NativeAd) {
        // An ad counts as finished when participated, rewarded, clicked with reward status
        // RECEIVED, or clicked with reward and actionReward both 0; e.g. a click on an ad with
        // reward 0 and actionReward 0 finishes it at once.
        val isRewardReceived =
            nativeAd.isClicked && nativeAd.ad.rewardStatus == Ad.RewardStatus.RECEIVED
        val isClickedWithoutReward =
            nativeAd.ad.reward == 0 && nativeAd.ad.actionReward == 0 && nativeAd.isClicked

        val isNativeAdFinished =
            nativeAd.isParticipated || nativeAd.isRewarded || isRewardReceived || isClickedWithoutReward

        if (isNativeAdFinished) {
            eventListener?.readyForLoadNextAd()
        }
    }

    override fun setNativeAd(nativeAd: NativeAd?) {
        super.setNativeAd(nativeAd)

        // A new listener is added to the ad on every call; only onParticipated acts, and only
        // while the window has focus.
        nativeAd?.addNativeAdEventListener(object : NativeAdEventListener {
            override fun onImpressed(nativeAd: NativeAd) {
            }

            override fun onClicked(nativeAd: NativeAd) {
            }

            override fun onParticipated(nativeAd: NativeAd) {
                if (hasWindowFocus() && nativeAd.isParticipated) {
                    eventListener?.readyForLoadNextAd()
                }
            }

            override fun onRewarded(nativeAd: NativeAd, nativeAdRewardResult: RewardResult?) {
            }

            override fun onRewardRequested(nativeAd: NativeAd) {
            }
        })
    }

    internal fun setNativeAd2ViewEventListener(nativeAd2ViewEventListener: NativeAd2ViewEventListener?) {
        eventListener = nativeAd2ViewEventListener
    }
}
