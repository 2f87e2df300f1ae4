/*
 * Loads a dynamically sized banner ad into the row when the view model holds a banner placement
 * id. On bind, a BuzzBannerAdLoader is built with the row's context, the placement id and a
 * listener, kept in bannerAdLoader, and asked for an ad. A successful load swaps the returned view
 * into the container, while failures and clicks are only logged.
 */
package com.zenvitec.buzzad.benefit.feed.benefithub.list.viewholder

import android.view.View
import com.zenvitec.buzzad.benefit.feed.benefithub.BenefitHubFragmentViewModel
import com.zenvitec.buzzad.benefit.presentation.feed.databinding.ZenvitecFragmentBenefitHubItemDynamicBannerBinding
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem
import com.zenvitec.buzzbanner.AdError
import com.zenvitec.buzzbanner.BuzzBanner
import com.zenvitec.buzzbanner.BuzzBannerAdLoader
import com.zenvitec.lib.BuzzLog

internal class DynamicBannerViewHolder(
    private val binding: ZenvitecFragmentBenefitHubItemDynamicBannerBinding,
    private val viewModel: BenefitHubFragmentViewModel,
) : BenefitHubListViewHolder(binding.root) {
    companion object {
        private const val TAG = "DynamicBannerViewHolder"
    }

    private var bannerAdLoader: BuzzBannerAdLoader? = null
    override fun bind(item: FeedListItem, position: Int) {
        val placementId = viewModel.feedDynamicBannerPlacementId.value

        // With a null or empty placement id no request is made, and the container keeps whatever
        // it already shows.
        if (placementId.isNullOrEmpty()) {
            return
        }

        val context = binding.root.context
        val size = BuzzBanner.BannerSize.DYNAMIC
        val listener = object : BuzzBannerAdLoader.BuzzBannerAdLoaderListener {
            override fun onLoaded(adView: View, size: BuzzBanner.BannerSize) {
                BuzzLog.d(TAG, "onLoaded")
                // Clearing first keeps at most one banner view in the container when a load
                // completes again for this row.
                binding.feedDynamicBannerContainer.removeAllViews()
                binding.feedDynamicBannerContainer.addView(adView)
            }

            override fun onFailed(error: AdError) {
                BuzzLog.d(TAG, "onFailed: $error")
            }

            override fun onClicked() {
                BuzzLog.d(TAG, "onClicked")
            }
        }

        bannerAdLoader = BuzzBannerAdLoader(context, placementId, size, listener)
        bannerAdLoader?.requestAd()
    }

    override fun unbind() {
    }
}
