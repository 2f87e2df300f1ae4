/*
 * Fills one shared error panel (image, title, description, button and its label) for each kind of
 * feed failure, then makes the panel visible. Each show method first reports the error through the
 * view model's event tracker. It then loads an image and texts from the theme or from fixed string
 * resources. Finally it either hides the button or binds it to a view model action. Network and
 * no-fill texts also change with the retryCount the caller passes in.
 */
package com.zenvitec.buzzad.benefit.feed.benefithub.error

import android.content.Context
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE

import androidx.core.content.ContextCompat

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.core.ad.AdError.AdErrorType
import com.zenvitec.buzzad.benefit.feed.benefithub.BenefitHubFragmentViewModel
import com.zenvitec.buzzad.benefit.presentation.MultipleClickGuard
import com.zenvitec.buzzad.benefit.presentation.feed.BuzzAdFeedTheme
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.feed.databinding.ZenvitecFragmentBenefitHubErrorViewBinding

/**
 * Open, with open show methods, so a subclass can run the same panel setup and then reveal an
 * outer container of its own.
 */
internal open class BenefitHubErrorViewHelper(
    private val theme: BuzzAdFeedTheme,
    private val errorViewBinding: ZenvitecFragmentBenefitHubErrorViewBinding,
    private val viewModel: BenefitHubFragmentViewModel,
) {
    /**
     * One guard instance is shared by the network and campaign retry buttons, so both go through
     * it before a refresh is requested.
     */
    private val clickGuard = MultipleClickGuard()

    /**
     * Read from the BuzzAdBenefitBase singleton on every access rather than held, so that instance
     * must be set up before any show method runs.
     */
    private val appContext: Context
        get() = BuzzAdBenefitBase.getInstance().core.applicationContext

    /**
     * Server errors use theme texts and no button; the button's previous listener and label stay
     * in place but are hidden.
     */
    open fun showServerErrorView() {
        viewModel.biEventTracker.sendEvent_Error_ErrorView(AdErrorType.SERVER_ERROR.name)

        errorViewBinding.image.setImageDrawable(ContextCompat.getDrawable(appContext, theme.serverErrorImage))
        errorViewBinding.title.text = appContext.getString(theme.serverErrorTitle)
        errorViewBinding.description.text = appContext.getString(theme.serverErrorDescription)
        errorViewBinding.button.visibility = GONE
        errorViewBinding.layout.visibility = VISIBLE
    }

    /**
     * Sends a connection-timeout event, then picks texts by retryCount from fixed string resources
     * rather than from the theme.
     */
    open fun showNetworkErrorView(adError: AdError, retryCount: Int) {
        viewModel.biEventTracker.sendEvent_Error_ErrorView(AdErrorType.CONNECTION_TIMEOUT.name)

        errorViewBinding.image.setImageDrawable(ContextCompat.getDrawable(appContext, theme.networkErrorImage))

        // Counts 0 and 1 share title and button label and differ only in description, and 2
        // changes the title too. Any other value falls to the final texts, so retryCount 5 and
        // retryCount -1 both reach the else branch.
        when (retryCount) {
            0 -> {
                errorViewBinding.title.text = appContext.getString(R.string.zenvitec_benefit_hub_network_error_title)
                errorViewBinding.description.text = appContext.getString(R.string.zenvitec_benefit_hub_network_error_description_1st)
                errorViewBinding.buttonTextView.text = appContext.getString(R.string.zenvitec_benefit_hub_network_error_button)
            }
            1 -> {
                errorViewBinding.title.text = appContext.getString(R.string.zenvitec_benefit_hub_network_error_title)
                errorViewBinding.description.text = appContext.getString(R.string.zenvitec_benefit_hub_network_error_description_2nd)
                errorViewBinding.buttonTextView.text = appContext.getString(R.string.zenvitec_benefit_hub_network_error_button)
            }
            2 -> {
                errorViewBinding.title.text = appContext.getString(R.string.zenvitec_benefit_hub_network_error_title_3rd)
                errorViewBinding.description.text = appContext.getString(R.string.zenvitec_benefit_hub_network_error_description_3rd)
                errorViewBinding.buttonTextView.text = appContext.getString(R.string.zenvitec_benefit_hub_network_error_button)
            }
            else -> {
                errorViewBinding.title.text = appContext.getString(R.string.zenvitec_benefit_hub_network_error_title_final)
                errorViewBinding.description.text = appContext.getString(R.string.zenvitec_benefit_hub_network_error_description_final)
                errorViewBinding.buttonTextView.text = appContext.getString(R.string.zenvitec_benefit_hub_network_error_button_final)
            }
        }

        // setOnClickListener replaces any earlier listener, so the button runs only the action of
        // the most recently shown error.
        errorViewBinding.button.setOnClickListener { onNetworkRetryClicked(it) }
        errorViewBinding.button.visibility = VISIBLE
        errorViewBinding.layout.visibility = VISIBLE
    }

    /**
     * The refresh runs inside clickGuard.tryClick, so the shared guard decides whether a given tap
     * reaches the view model.
     */
    private fun onNetworkRetryClicked(v: View) {
        clickGuard.tryClick {
            viewModel.onRefreshButtonClicked()
        }
    }

    /**
     * Unlike the other events, this one carries the error's own type name, the retry count and the
     * current filter name, and every text comes from the theme.
     */
    open fun showCampaignErrorView(adError: AdError, retryCount: Int) {
        viewModel.biEventTracker.sendEvent_Error_NoFillView(adError.adErrorType.name, retryCount, viewModel.getCurrentFilterName())

        errorViewBinding.image.setImageDrawable(ContextCompat.getDrawable(appContext, theme.noFillErrorImage))

        // The title is the theme's no-fill title in every branch; only the description and button
        // label step through first, second and third variants.
        when (retryCount) {
            0 -> {
                errorViewBinding.title.text = appContext.getString(theme.noFillErrorTitle)
                errorViewBinding.description.text = appContext.getString(theme.noFillErrorDescription1st)
                errorViewBinding.buttonTextView.text = appContext.getString(theme.noFillErrorButton1st)
            }
            1 -> {
                errorViewBinding.title.text = appContext.getString(theme.noFillErrorTitle)
                errorViewBinding.description.text = appContext.getString(theme.noFillErrorDescription2nd)
                errorViewBinding.buttonTextView.text = appContext.getString(theme.noFillErrorButton2nd)
            }
            2 -> {
                errorViewBinding.title.text = appContext.getString(theme.noFillErrorTitle)
                errorViewBinding.description.text = appContext.getString(theme.noFillErrorDescription3rd)
                errorViewBinding.buttonTextView.text = appContext.getString(theme.noFillErrorButton3rd)
            }
            else -> {
                // For example, retryCount 4 with selectedFilterIndex 2 takes the else side and
                // shows the other-filters final description and button label.
                if (viewModel.selectedFilterIndex == 0) {
                    // Final message while the first (all) filter is selected
                    errorViewBinding.title.text = appContext.getString(theme.noFillErrorTitle)
                    errorViewBinding.description.text = appContext.getString(theme.noFillErrorDescriptionFinalAllFilter)
                    errorViewBinding.buttonTextView.text = appContext.getString(theme.noFillErrorButtonFinalAllFilter)
                } else {
                    errorViewBinding.title.text = appContext.getString(theme.noFillErrorTitle)
                    errorViewBinding.description.text = appContext.getString(theme.noFillErrorDescriptionFinalOtherFilters)
                    errorViewBinding.buttonTextView.text = appContext.getString(theme.noFillErrorButtonFinalOtherFilters)
                }
            }
        }

        errorViewBinding.button.setOnClickListener { onCampaignRetryClicked(it) }
        errorViewBinding.button.visibility = VISIBLE
        errorViewBinding.layout.visibility = VISIBLE
    }

    private fun onCampaignRetryClicked(v: View) {
        clickGuard.tryClick {
            viewModel.onRefreshButtonClicked()
        }
    }

    /**
     * This button opens the view model's privacy-policy flow instead of retrying, and its click
     * does not go through the guard.
     */
    open fun showPrivacyPolicyNotGrantedErrorView() {
        viewModel.biEventTracker.sendEvent_Error_ErrorView(AdErrorType.PRIVACY_POLICY_NOT_ALLOWED.name)

        errorViewBinding.image.setImageDrawable(ContextCompat.getDrawable(appContext, theme.privacyPolicyErrorImage))
        errorViewBinding.title.text = appContext.getString(R.string.zenvitec_benefit_hub_privacy_policy_error_title)
        errorViewBinding.description.text = appContext.getString(R.string.zenvitec_benefit_hub_privacy_policy_error_description)
        errorViewBinding.buttonTextView.text = appContext.getString(R.string.zenvitec_benefit_hub_privacy_policy_error_button)
        errorViewBinding.button.setOnClickListener { onPrivacyPolicyClicked(it) }
        errorViewBinding.button.visibility = VISIBLE
        errorViewBinding.layout.visibility = VISIBLE
    }

    private fun onPrivacyPolicyClicked(v: View) {
        viewModel.onPrivacyPolicyButtonClicked()
    }

    /**
     * Unknown errors offer a button that calls the view model's inquiry action directly, without
     * the guard.
     */
    open fun showUnknownErrorView() {
        viewModel.biEventTracker.sendEvent_Error_ErrorView(AdErrorType.UNKNOWN.name)

        errorViewBinding.image.setImageDrawable(ContextCompat.getDrawable(appContext, theme.unknownErrorImage))
        errorViewBinding.title.text = appContext.getString(R.string.zenvitec_benefit_hub_unknown_error_title)
        errorViewBinding.description.text = appContext.getString(R.string.zenvitec_benefit_hub_unknown_error_description)
        errorViewBinding.buttonTextView.text = appContext.getString(R.string.zenvitec_benefit_hub_unknown_error_button)
        errorViewBinding.button.visibility = VISIBLE
        errorViewBinding.layout.visibility = VISIBLE
        errorViewBinding.button.setOnClickListener { onInquiryClicked(it) }
    }

    private fun onInquiryClicked(v: View) {
        viewModel.onInquiryButtonClicked()
    }

    open fun showAgePolicyErrorView() {
        viewModel.biEventTracker.sendEvent_Error_ErrorView(AdErrorType.GOOGLE_AGE_POLICY.name)

        errorViewBinding.image.setImageDrawable(ContextCompat.getDrawable(appContext, theme.agePolicyErrorImage))
        errorViewBinding.title.text = appContext.getString(R.string.zenvitec_benefit_hub_age_policy_error_title)
        errorViewBinding.description.text = appContext.getString(R.string.zenvitec_benefit_hub_age_policy_error_description)
        errorViewBinding.button.visibility = GONE
        errorViewBinding.layout.visibility = VISIBLE
    }

    open fun showProfileNotSetErrorView() {
        // A literal string is sent here, not an AdErrorType name like the other events.
        viewModel.biEventTracker.sendEvent_Error_ErrorView("USER_PROFILE_NOT_SET")

        errorViewBinding.image.setImageDrawable(ContextCompat.getDrawable(appContext, theme.userProfileErrorImage))
        errorViewBinding.title.text = appContext.getString(theme.userProfileErrorTitle)
        errorViewBinding.description.text = appContext.getString(theme.userProfileErrorDescription)
        errorViewBinding.button.visibility = GONE
        errorViewBinding.layout.visibility = VISIBLE
    }
}
