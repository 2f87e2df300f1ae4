/*
 * Binds a BuzzBannerView to BenefitHubBuzzBannerViewModel. It configures the banner once a
 * placement id is known, either at construction or when an Initialize state arrives. Show and Hide
 * states switch the view between VISIBLE and GONE. Pause, resume and destroy events from
 * lifecycleOwner are passed on to the banner view.
 */
package com.zenvitec.buzzad.benefit.feed.benefithub.buzzbanner

import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.zenvitec.buzzbanner.BuzzBanner
import com.zenvitec.buzzbanner.BuzzBannerConfig
import com.zenvitec.buzzbanner.BuzzBannerView

class BenefitHubBuzzBannerViewHelper(
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: BenefitHubBuzzBannerViewModel,
    private val buzzBannerView: BuzzBannerView,
) {

    init {
        // Covers a view model that already holds a placement id when this helper is built.
        viewModel.placementId?.let { setupBanner(it) }
        viewModel.state.observe(lifecycleOwner) { handleState(it) }
    }

    /**
     * Idle matches no branch and falls to else, which does nothing.
     */
    private fun handleState(state: BenefitHubBuzzBannerViewState) = when (state) {
        is BenefitHubBuzzBannerViewState.Initialize -> setupBanner(state.placementId)
        BenefitHubBuzzBannerViewState.Show -> showBanner()
        BenefitHubBuzzBannerViewState.Hide -> hideBanner()
        else -> {}
    }

    private fun showBanner() {
        buzzBannerView.visibility = View.VISIBLE
    }

    private fun setupBanner(placementId: String) {
        BuzzBannerConfig.Builder()
            .placementId(placementId)
            .bannerSize(BuzzBanner.BannerSize.DYNAMIC)
            .build()
            .let { buzzBannerView.setBuzzBannerConfig(it) }

        // The observer is tied to lifecycleOwner. onPause and onDestroy reach the banner before
        // super, and onResume reaches it after super.
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                buzzBannerView.onDestroy()
                super.onDestroy(owner)
            }

            override fun onPause(owner: LifecycleOwner) {
                buzzBannerView.onPause()
                super.onPause(owner)
            }

            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
                buzzBannerView.onResume()
            }
        })
    }

    private fun hideBanner() {
        buzzBannerView.visibility = View.GONE
    }
}
