/*
 * Turns a FeedListItem.ErrorView into one of three error layouts through
 * BenefitHubErrorViewHelper, chosen by the ad error's type.
 */
package com.zenvitec.buzzad.benefit.feed.benefithub.list.viewholder

import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.feed.benefithub.BenefitHubFragmentViewModel
import com.zenvitec.buzzad.benefit.feed.benefithub.error.BenefitHubErrorViewHelper
import com.zenvitec.buzzad.benefit.presentation.feed.BuzzAdFeedTheme
import com.zenvitec.buzzad.benefit.presentation.feed.databinding.ZenvitecFragmentBenefitHubErrorViewBinding
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem
import com.zenvitec.lib.errortracker.BuzzRemoteLog

internal class ErrorViewHolder(
    private val buzzAdFeedTheme: BuzzAdFeedTheme,
    private val binding: ZenvitecFragmentBenefitHubErrorViewBinding,
    private val viewModel: BenefitHubFragmentViewModel,
) : BenefitHubListViewHolder(binding.root) {
    companion object {
        private const val TAG = "ErrorViewHolder"
    }

    /**
     * Built once per holder around the same binding, so every bind redraws the same views.
     */
    private val errorViewHelper = BenefitHubErrorViewHelper(buzzAdFeedTheme, binding, viewModel)

    override fun bind(item: FeedListItem, position: Int) {
        val errorFeedListItem = item as FeedListItem.ErrorView

        // Connection-timeout, waiting-for-response, privacy-policy, not-initialized and unknown
        // errors are reported remotely and shown as the generic error. The age-policy type gets
        // its own view. Server, parameter and empty-response errors show the campaign view with
        // the view model's retry count. Any other type leaves the views as they were.
        when (errorFeedListItem.adError.adErrorType) {
            AdError.AdErrorType.CONNECTION_TIMEOUT,
            AdError.AdErrorType.WAITING_FOR_RESPONSE,
            AdError.AdErrorType.PRIVACY_POLICY_NOT_ALLOWED,
            AdError.AdErrorType.NOT_INITIALIZED,
            AdError.AdErrorType.UNKNOWN -> {
                BuzzRemoteLog.sendUnknownError(
                    BuzzRemoteLog.UnknownError(TAG, "bind error: ${errorFeedListItem.adError}"),
                )
                errorViewHelper.showUnknownErrorView()
            }

            AdError.AdErrorType.GOOGLE_AGE_POLICY -> {
                errorViewHelper.showAgePolicyErrorView()
            }

            AdError.AdErrorType.SERVER_ERROR,
            AdError.AdErrorType.INVALID_PARAMETERS,
            AdError.AdErrorType.EMPTY_RESPONSE -> {
                errorViewHelper.showCampaignErrorView(errorFeedListItem.adError, viewModel.retryCount)
            }

            else -> {}
        }
    }

    override fun unbind() {
    }
}
