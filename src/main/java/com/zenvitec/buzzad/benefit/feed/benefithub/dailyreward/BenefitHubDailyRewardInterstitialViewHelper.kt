/*
 * Runs the daily-reward interstitial shown over the benefit hub. At construction it fetches a
 * banner placement id from the view model and applies it to the banner view. When asked to show,
 * it binds the view model's preloaded native ad into the dialog layout and opens the layout as a
 * modal over the fragment. A background tap, the close button or a back press pauses the banner
 * and hands control back to the view model, which owns the state. The subscription is added to the
 * fragment's CompositeDisposable, so it is cleared along with the fragment's other work; the
 * banner view is destroyed only in onDestroy.
 */
package com.zenvitec.buzzad.benefit.feed.benefithub.dailyreward

import android.graphics.Paint
import android.view.View
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.config.ConfigurableFeature
import com.zenvitec.buzzad.benefit.core.extauth.ExtauthProviderConfig
import com.zenvitec.buzzad.benefit.core.models.Product
import com.zenvitec.buzzad.benefit.feed.benefithub.BenefitHubFragment
import com.zenvitec.buzzad.benefit.feed.benefithub.BenefitHubFragmentViewModel
import com.zenvitec.buzzad.benefit.feed.benefithub.BenefitHubState
import com.zenvitec.buzzad.benefit.feed.benefithub.bottomsheet.BenefitHubPopUpViewHelper
import com.zenvitec.buzzad.benefit.presentation.extauth.ExtauthProviderManager
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.feed.databinding.ZenvitecFragmentBenefitHubBinding
import com.zenvitec.buzzad.benefit.presentation.feed.databinding.ZenvitecFragmentBenefitHubDailyRewardInterstitialBinding
import com.zenvitec.buzzad.benefit.presentation.media.MediaView
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdEventListener
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdViewBinder
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult
import com.zenvitec.buzzbanner.BuzzBanner
import com.zenvitec.buzzbanner.BuzzBannerConfig
import com.zenvitec.lib.BuzzLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import kotlin.math.roundToInt

internal class BenefitHubDailyRewardInterstitialViewHelper(
    private val fragment: BenefitHubFragment,
    private val fragmentCompositeDisposable: CompositeDisposable,
    private val fragmentBinding: ZenvitecFragmentBenefitHubBinding,
    private val viewModel: BenefitHubFragmentViewModel,
    private val interstitialBinding: ZenvitecFragmentBenefitHubDailyRewardInterstitialBinding,
) {

    init {
        // Subscribing here starts the placement-id lookup as soon as the helper exists, so the
        // banner can be configured before showDailyRewardInterstitial runs.
        observeInterstitialBannerPlacementId()
    }

    fun onBackPressed() {
        // Back presses are handled only while the interstitial state is active; in any other state
        // this does nothing.
        if (viewModel.state.value is BenefitHubState.ShowDailyRewardInterstitial) {
            closeInterstitial()
        }
    }

    fun showDailyRewardInterstitial() {
        val interstitialAd = viewModel.dailyRewardInterstitialNativeAd
        // With no preloaded ad, the close callback is still called so the view model leaves the
        // interstitial state even though nothing was shown.
        if (interstitialAd != null) {
            // Content and click listeners are bound before the dialog is shown, so the ad is
            // complete when it first becomes visible.
            populateAd(interstitialAd)
            BenefitHubPopUpViewHelper.showModalDialog(
                fragmentBinding,
                interstitialBinding.root
            )
            // The banner is resumed on each show and paused in closeInterstitial, so resume and
            // pause stay paired across repeated shows.
            interstitialBinding.buzzBannerView.onResume()
        } else {
            BuzzLog.d(TAG, "Interstitial ad is not loaded. Do not show interstitial ad.")
            viewModel.onDailyRewardInterstitialCloseButtonClicked()
        }
    }

    fun onDestroy() {
        interstitialBinding.buzzBannerView.onDestroy()
    }

    private fun applyBannerConfig(placementId: String) {
        // An empty id leaves the banner view without a config.
        if (placementId.isEmpty()) return
        val configBuilder = BuzzBannerConfig.Builder()
            .bannerSize(BuzzBanner.BannerSize.W320XH100)
        val buzzBannerConfig = configBuilder.placementId(placementId).build()
        interstitialBinding.buzzBannerView.setBuzzBannerConfig(buzzBannerConfig)
    }

    private fun observeInterstitialBannerPlacementId() {
        // The lookup runs on the io scheduler and delivers on the main thread because
        // applyBannerConfig touches views; an error is only logged and leaves the banner
        // unconfigured.
        val disposable = viewModel
            .getDailyRewardInterstitialBannerPlacementId()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { interstitialBannerPlacementId -> applyBannerConfig(interstitialBannerPlacementId) },
                (::logPlacementIdError)
            )
        fragmentCompositeDisposable.add(disposable)
    }

    private fun createExtauthProviderManager(): ExtauthProviderManager? {
        // Returns null when the EXTAUTH_PROVIDER feature config is absent or has no factory; the
        // ad listener then skips point-history messages through its safe calls. requireContext
        // throws if the fragment is not attached.
        val extauthProviderConfig =
            BuzzAdBenefitBase.getInstance().config.getFeatureConfig(
                ConfigurableFeature.EXTAUTH_PROVIDER,
                ExtauthProviderConfig::class.java
            )
        return if (extauthProviderConfig != null && extauthProviderConfig.extauthProviderManagerFactory != null) {
            extauthProviderConfig.extauthProviderManagerFactory!!.getProviderManager(
                fragment.requireContext(),
                fragment.lifecycle
            )
        } else {
            null
        }
    }

    private fun logPlacementIdError(throwable: Throwable) {
        BuzzLog.d(TAG, "getDailyRewardInterstitialBannerPlacementId error: $throwable")
    }

    private fun closeInterstitial() {
        interstitialBinding.buzzBannerView.onPause()
        viewModel.onDailyRewardInterstitialCloseButtonClicked()
    }

    private fun populateAd(interstitialAd: NativeAd) {
        interstitialBinding.background.setOnClickListener { closeInterstitial() }
        interstitialBinding.closeButton.root.setOnClickListener { closeInterstitial() }
        // A new provider manager is created on every show, tied to the fragment's lifecycle.
        bindNativeAd(interstitialAd, createExtauthProviderManager())
    }

    private fun bindNativeAd(
        nativeAd: NativeAd,
        extauthProviderManager: ExtauthProviderManager?,
    ) {
        val nativeAdView: NativeAdView = interstitialBinding.adLayout.nativeAdView
        val adMediaView: MediaView = interstitialBinding.adLayout.adMediaView
        val nativeAdViewBinder = NativeAdViewBinder.Builder(
            nativeAdView,
            adMediaView
        )
            .addClickableView(interstitialBinding.adLayout.clickableArea)
            .ctaView(interstitialBinding.adLayout.adCtaView)
            .iconImageView(interstitialBinding.adLayout.adIconImage)
            .titleTextView(interstitialBinding.adLayout.adTitleText)
            .descriptionTextView(interstitialBinding.adLayout.adDescriptionText)

        val shoppingProduct = nativeAd.shoppingProduct
        // Ads with a shopping product use the price layout; all others use the non-shopping
        // layout, so exactly one of the two is visible.
        if (shoppingProduct == null) {
            interstitialBinding.adLayout.excpsLayout.visibility = View.VISIBLE
            interstitialBinding.adLayout.cpsLayout.visibility = View.GONE
        } else {
            interstitialBinding.adLayout.excpsLayout.visibility = View.GONE
            interstitialBinding.adLayout.cpsLayout.visibility = View.VISIBLE
            applyPrices(shoppingProduct)
        }
        nativeAd.addNativeAdEventListener(object : NativeAdEventListener {
            override fun onImpressed(nativeAd: NativeAd) {}
            override fun onClicked(nativeAd: NativeAd) {
                // Clicks request a point-history message only for client-handled action types,
                // while participation always requests one.
                if (nativeAd.ad.isActionTypeForClient) {
                    extauthProviderManager?.requestPointHistoryMessage(nativeAdView, nativeAd.ad)
                }
            }

            override fun onRewardRequested(nativeAd: NativeAd) {}
            override fun onRewarded(nativeAd: NativeAd, rewardResult: RewardResult?) {}
            override fun onParticipated(nativeAd: NativeAd) {
                extauthProviderManager?.requestPointHistoryMessage(nativeAdView, nativeAd.ad)
            }
        })
        // The listener is registered before bind, so it is in place before the binder attaches the
        // ad to the views.
        nativeAdViewBinder.build().bind(nativeAd)
    }

    private fun applyPrices(product: Product) {
        val discountedPrice: Float? = product.discountedPrice
        if (discountedPrice != null) {
            // The strike-through flag is OR-ed in to keep the view's other paint flags. It is set
            // whenever a discounted price exists, even if the text is cleared below.
            interstitialBinding.adLayout.originalPriceText.paintFlags =
                interstitialBinding.adLayout.originalPriceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

            // Worked example: a price of 10000 and a discounted price of 7500 give (2500 / 10000)
            // * 100 = 25, shown as "25%". A discounted price equal to or above the price gives 0.
            val discountPercentage: Int =
                if (product.price > discountedPrice) {
                    (
                        ((product.price - discountedPrice) / product.price) * 100
                        ).roundToInt()
                } else {
                    0
                }
            // A percentage that rounds to 0 is treated as no discount, so only the regular price
            // is shown and the badge is hidden.
            if (discountPercentage > 0) {
                interstitialBinding.adLayout.priceText.text =
                    formatPrice(discountedPrice.toLong())
                interstitialBinding.adLayout.originalPriceText.text =
                    formatPrice(product.price.toLong())
                interstitialBinding.adLayout.discountPercentageText.text = String.format(
                    Locale.ROOT,
                    "%d%%",
                    discountPercentage
                )
                interstitialBinding.adLayout.discountPercentageText.visibility = View.VISIBLE
            } else {
                interstitialBinding.adLayout.priceText.text =
                    formatPrice(product.price.toLong())
                interstitialBinding.adLayout.originalPriceText.text = ""
                interstitialBinding.adLayout.discountPercentageText.visibility = View.GONE
            }
        } else {
            // Without a discounted price, only the regular price is shown and the old-price and
            // badge views are cleared or hidden.
            interstitialBinding.adLayout.priceText.text = formatPrice(product.price.toLong())
            interstitialBinding.adLayout.originalPriceText.text = ""
            interstitialBinding.adLayout.discountPercentageText.visibility = View.GONE
        }
    }

    private fun formatPrice(price: Long): String {
        val locale = Locale.getDefault()
        // The string resource is used as a format pattern that receives the Long price. It is
        // formatted with the device's default locale.
        val currencyUnit: String = fragment.getString(R.string.bzv_cps_price_unit)
        return String.format(locale, currencyUnit, price)
    }

    companion object {
        private const val TAG = "BenefitHubDailyRewardInterstitialViewHelper"
    }
}
