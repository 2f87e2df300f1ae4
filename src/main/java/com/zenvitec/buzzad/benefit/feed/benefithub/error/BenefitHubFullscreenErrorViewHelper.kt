/*
 * Reuses the error panel setup for a fullscreen layout that wraps the shared panel as
 * binding.errorView. Each show method runs the parent's setup and then makes the outer layout
 * visible, and hideFullscreenErrorView hides only that outer layout. A footer privacy-policy link
 * is bound once at construction.
 */
package com.zenvitec.buzzad.benefit.feed.benefithub.error

import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE

import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.feed.benefithub.BenefitHubFragmentViewModel
import com.zenvitec.buzzad.benefit.presentation.feed.BuzzAdFeedTheme
import com.zenvitec.buzzad.benefit.presentation.feed.databinding.ZenvitecFragmentBenefitHubFullscreenErrorViewBinding

internal class BenefitHubFullscreenErrorViewHelper(
    private val theme: BuzzAdFeedTheme,
    private val binding: ZenvitecFragmentBenefitHubFullscreenErrorViewBinding,
    private val viewModel: BenefitHubFragmentViewModel,
) : BenefitHubErrorViewHelper(
    theme = theme,
    errorViewBinding = binding.errorView,
    viewModel = viewModel,
) {
    /**
     * Runs after the parent constructor, so the footer link is bound once per helper and stays
     * bound across every show and hide.
     */
    init {
        bindListeners()
    }

    /**
     * The parent runs first, so the inner panel is filled and visible before the outer layout
     * appears.
     */
    override fun showServerErrorView() {
        super.showServerErrorView()
        binding.layout.visibility = VISIBLE
    }

    override fun showNetworkErrorView(adError: AdError, retryCount: Int) {
        super.showNetworkErrorView(adError, retryCount)
        binding.layout.visibility = VISIBLE
    }

    override fun showCampaignErrorView(adError: AdError, retryCount: Int) {
        super.showCampaignErrorView(adError, retryCount)
        binding.layout.visibility = VISIBLE
    }

    override fun showPrivacyPolicyNotGrantedErrorView() {
        super.showPrivacyPolicyNotGrantedErrorView()
        binding.layout.visibility = VISIBLE
    }

    override fun showUnknownErrorView() {
        super.showUnknownErrorView()
        binding.layout.visibility = VISIBLE
    }

    override fun showAgePolicyErrorView() {
        super.showAgePolicyErrorView()
        binding.layout.visibility = VISIBLE
    }

    override fun showProfileNotSetErrorView() {
        super.showProfileNotSetErrorView()
        binding.layout.visibility = VISIBLE
    }

    private fun bindListeners() {
        binding.privacyPolicyFooter.privacyPolicyLink.setOnClickListener {
            onOpenPrivacyPolicyClicked(it)
        }
    }

    private fun onOpenPrivacyPolicyClicked(v: View) {
        viewModel.onOpenPrivacyPolicyButtonClicked()
    }

    /**
     * The inner panel keeps the visibility its last show call set; the next show sets it again
     * anyway.
     */
    fun hideFullscreenErrorView() {
        binding.layout.visibility = GONE
    }
}
