/*
 * Binds a native ad row. The ad comes from an Ad or CpsAd item, and this holder registers as its
 * event listener. The shared adViewAdapter then renders the ad after its native ad view receives
 * the view model's BI session provider and launcher. The ad is kept in nativeAd so unbind can
 * detach the listener and destroy the adapter's view, and of all the ad events only clicks are
 * acted on.
 */
package com.zenvitec.buzzad.benefit.feed.benefithub.list.viewholder

import android.view.View
import com.zenvitec.buzzad.benefit.feed.benefithub.BenefitHubFragmentViewModel
import com.zenvitec.buzzad.benefit.feed.benefithub.list.adapter.BenefitHubAdViewAdapter
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdEventListener
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult

internal class NativeAdViewHolder(
    private val adViewAdapter: BenefitHubAdViewAdapter,
    private val view: View,
    private val viewModel: BenefitHubFragmentViewModel,
) : BenefitHubListViewHolder(view), NativeAdEventListener {
    private var nativeAd: NativeAd? = null

    override fun bind(item: FeedListItem, position: Int) {
        // Both accepted item types carry a nativeAd; any other item throws
        // IllegalArgumentException.
        val newNativeAd = when (item) {
            is FeedListItem.Ad -> {
                item.nativeAd
            }

            is FeedListItem.CpsAd -> {
                item.nativeAd
            }

            else -> {
                throw IllegalArgumentException("item must be FeedListItem.Ad or FeedListItem.CpsAd")
            }
        }

        nativeAd = newNativeAd
        // Removing before adding leaves this holder registered only once, even when the same ad is
        // bound again.
        newNativeAd.removeNativeAdEventListener(this)
        newNativeAd.addNativeAdEventListener(this)
        val nativeAdView = adViewAdapter.nativeAdView
        nativeAdView.setBiSessionProvider(viewModel.biEventTracker)
        nativeAdView.setLauncher(viewModel.launcher)
        adViewAdapter.onBindView(newNativeAd)
    }

    override fun onImpressed(nativeAd: NativeAd) {
    }

    override fun onClicked(nativeAd: NativeAd) {
        viewModel.setUserInteractedWithAd()
    }

    override fun onParticipated(nativeAd: NativeAd) {
    }

    override fun onRewardRequested(nativeAd: NativeAd) {
    }

    override fun onRewarded(nativeAd: NativeAd, rewardResult: RewardResult?) {
    }

    override fun unbind() {
        nativeAd?.removeNativeAdEventListener(this)
        adViewAdapter.onDestroyView()
    }
}
