/*
 * Loads an AdPopcorn SSP native ad through an Rx Single, then moves its content into the host
 * app's own banner views. load must succeed before bind, because its success callback stores the
 * inflated ad view and its main image in the provider's fields, and bind reads those fields. If
 * bind runs with no stored ad, it reports a failure. bind re-parents the ad view into the
 * container, copies text and icon from the hidden SDK views into the binder's views, and swaps the
 * SDK listener so impressions and clicks reach the binder's event listener; onDestroy releases the
 * ad and clears both fields.
 */
package com.zenvitec.adnadloader.igaworks

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.zenvitec.adnadloader.AdnAdLoadData
import com.zenvitec.adnadloader.AdnBannerViewBinder
import com.zenvitec.adnadloader.R
import com.zenvitec.adnadloader.SdkBannerProvider
import com.igaworks.ssp.AdPopcornSSP
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAd
import com.igaworks.ssp.part.nativead.binder.AdPopcornSSPViewBinder
import com.igaworks.ssp.part.nativead.listener.INativeAdEventCallbackListener
import io.reactivex.Single
import io.reactivex.SingleEmitter

class IgaworksNativeBannerProvider(
        private val adnAdLoadData: AdnAdLoadData
) : SdkBannerProvider {

    /**
     * Set only by a successful load, and cleared on load failure, on a later SDK failure after
     * bind, or by onDestroy; bind treats null as no ad.
     */
    private var nativeAd: AdPopcornSSPNativeAd? = null
    /**
     * The SDK's main image view, taken from the loaded ad so bind can move it into the host's
     * media container.
     */
    private var mediaImageView: ImageView? = null

    override fun load(context: Context): Single<View> {
        // Creation and loading run on subscription, so each subscription inflates and requests a
        // new ad.
        return Single.create {
            createAndLoadAd(context, this, it)
        }
    }

    override fun bind(context: Context, viewBinder: AdnBannerViewBinder) {
        val adView = nativeAd
        if (adView == null) {
            viewBinder.bannerAdEventListener?.onAdFailed(IllegalStateException("Ad not available"))
            return
        }

        val containerView = viewBinder.containerView
        // Removes ad views left by an earlier bind, so repeated binds keep only one ad view in the
        // container.
        removeAdPopcornViews(containerView)
        detachFromParent(adView)
        // Index 0 places the ad view beneath the container's existing children, which draw over
        // it.
        containerView.addView(adView, 0)

        // Each SDK asset view is copied into the matching binder view and then hidden, so the
        // binder's layout shows the content; when the SDK view is absent, the binder view is
        // hidden instead.
        val nativeTitleView = adView.findViewById<TextView>(R.id.igawNativeAdTitle)
        if (nativeTitleView == null) {
            viewBinder.titleTextView?.visibility = View.GONE
        } else {
            viewBinder.titleTextView?.text = nativeTitleView.text
            showAncestors(viewBinder.titleTextView)
            nativeTitleView.visibility = View.GONE
        }

        val nativeDescriptionView = adView.findViewById<TextView>(R.id.igawNativeAdDescription)
        if (nativeDescriptionView == null) {
            viewBinder.bodyTextView?.visibility = View.GONE
        } else {
            viewBinder.bodyTextView?.text = nativeDescriptionView.text
            showAncestors(viewBinder.bodyTextView)
            nativeDescriptionView.visibility = View.GONE
        }

        val nativeCTAView = adView.findViewById<TextView>(R.id.igawNativeAdCtaPlaceholder)
        if (nativeCTAView == null) {
            viewBinder.ctaView?.visibility = View.GONE
        } else {
            viewBinder.ctaView?.text = nativeCTAView.text
            showAncestors(viewBinder.ctaView)
            nativeCTAView.visibility = View.GONE
        }

        val nativeIconView = adView.findViewById<ImageView>(R.id.igawNativeAdIcon)
        if (nativeIconView == null) {
            viewBinder.iconView?.visibility = View.GONE
        } else {
            viewBinder.iconView?.setImageDrawable(nativeIconView.drawable)
            showAncestors(viewBinder.iconView)
            nativeIconView.visibility = View.GONE
        }

        val nativeImageView = mediaImageView
        if (nativeImageView == null) {
            viewBinder.mediaViewContainer.visibility = View.GONE
        } else {
            // The image view itself is moved, not copied, so it must leave the ad view before
            // joining the media container.
            detachFromParent(nativeImageView)
            viewBinder.mediaViewContainer.apply {
                removeAllViews()
                addView(nativeImageView)
            }
            showAncestors(mediaImageView)
        }

        viewBinder.bannerAdEventListener?.onAdLoaded()
        // Replaces the load-time listener, so later SDK results go to the binder's event listener
        // instead of the already finished Single.
        adView.setNativeAdEventCallbackListener(object : INativeAdEventCallbackListener {
            override fun onNativeAdLoadSuccess() {
            }

            override fun onNativeAdLoadFailed(errorCode: SSPErrorCode?) {
                this@IgaworksNativeBannerProvider.nativeAd = null
                viewBinder.bannerAdEventListener?.onAdFailed(IgaworksException(errorCode?.errorMessage))
            }

            override fun onImpression() {
                viewBinder.bannerAdEventListener?.onImpressed()
            }

            override fun onClicked() {
                viewBinder.bannerAdEventListener?.onClicked()
            }
        })
    }

    private fun removeAdPopcornViews(containerView: FrameLayout) {
        val viewsToRemove = mutableListOf<View>()
        // Children are collected first and removed afterwards, because removing inside the index
        // loop would shift later children and skip some.
        for (i in 0 until containerView.childCount) {
            val child = containerView.getChildAt(i)
            if (child is AdPopcornSSPNativeAd) {
                viewsToRemove.add(child)
            }
        }
        viewsToRemove.forEach { containerView.removeView(it) }
    }

    override fun onPause() {

    }

    override fun onResume() {

    }

    override fun onDestroy() {
        nativeAd?.destroy()
        nativeAd = null
        mediaImageView = null
    }

    private fun detachFromParent(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
    }

    // Makes the view and every ancestor view visible
    private fun showAncestors(startView: View?) {
        var current = startView
        while (current != null) {
            current.visibility = View.VISIBLE
            current = current.parent as? View
        }
    }

    companion object

    private fun createAndLoadAd(context: Context, bannerProvider: IgaworksNativeBannerProvider, emitter: SingleEmitter<View>) {
        if (!AdPopcornSSP.isInitialized(context)) {
            AdPopcornSSP.init(context)
        }

        // Inflating against a throwaway FrameLayout without attaching gives the root FrameLayout
        // layout params; the cast requires the layout's root to be AdPopcornSSPNativeAd.
        val nativeAd = LayoutInflater
                .from(context)
                .inflate(R.layout.buzz_adn_ad_loader_view_adpopcorn_ssp_native_banner, FrameLayout(context), false) as AdPopcornSSPNativeAd

        nativeAd.setPlacementId(bannerProvider.adnAdLoadData.placementId)

        // Maps the layout's view ids to the SDK's asset slots; bind later looks up these same ids.
        nativeAd.adPopcornSSPViewBinder = AdPopcornSSPViewBinder.Builder(R.id.igawNativeAdView)
            .titleViewId(R.id.igawNativeAdTitle)
            .iconImageViewId(R.id.igawNativeAdIcon)
            .mainImageViewId(R.id.igawNativeAdMainImage)
            .descViewId(R.id.igawNativeAdDescription)
            .callToActionId(R.id.igawNativeAdCtaPlaceholder)
            .build()

        nativeAd.setNativeAdEventCallbackListener(object : INativeAdEventCallbackListener {
            override fun onNativeAdLoadSuccess() {
                // If the subscriber disposed first, the ad is not stored, so bind keeps seeing
                // whatever ad was stored before.
                if (emitter.isDisposed) {
                    return
                }

                bannerProvider.nativeAd = nativeAd
                bannerProvider.mediaImageView = nativeAd.findViewById(R.id.igawNativeAdMainImage)
                emitter.onSuccess(nativeAd)
            }

            override fun onNativeAdLoadFailed(errorCode: SSPErrorCode?) {
                bannerProvider.nativeAd = null
                // tryOnError drops the error instead of routing it to the global Rx error handler
                // when the Single is already disposed.
                emitter.tryOnError(IgaworksException(errorCode?.errorMessage))
            }

            override fun onImpression() {
            }

            override fun onClicked() {
            }
        })

        // Results arrive only through the listener set above, which is registered before this
        // call.
        nativeAd.loadAd()
    }
}
