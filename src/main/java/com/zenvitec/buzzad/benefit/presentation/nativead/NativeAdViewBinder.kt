/*
 * Binds one NativeAd at a time to the views given to its Builder. bind() sets the texts, puts a
 * fixed ad icon in both the icon and media views, chooses the call-to-action state from the reward
 * and attaches onClick. unbind() removes those listeners and drops the ad. On a click, the request
 * is started, then the landing is launched, then the ad is marked clicked.
 */
package com.zenvitec.buzzad.benefit.presentation.nativead

import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zenvitec.buzzad.benefit.core.ad.AdServer
import com.zenvitec.buzzad.benefit.presentation.DefaultLauncher
import com.zenvitec.buzzad.benefit.presentation.LaunchInfo
import com.zenvitec.buzzad.benefit.presentation.media.CtaView
import com.zenvitec.buzzad.benefit.presentation.media.MediaView
import com.zenvitec.lib.BuzzLog
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

/**
 * Fills an ad's views and makes them clickable: a click is sent to the server (GET /api/v3/click)
 * and the landing opens with the ad view's launcher (the device's browser when it has none).
 */
class NativeAdViewBinder private constructor(
    private val nativeAdView: NativeAdView,
    private val mediaView: MediaView,
    private val clickableViews: List<View>,
    private val ctaView: CtaView?,
    private val iconImageView: ImageView?,
    private val titleTextView: TextView?,
    private val descriptionTextView: TextView?,
) {
    /**
     * The ad a click acts on. It is null before bind() and after unbind(), and then onClick does
     * nothing.
     */
    private var nativeAd: NativeAd? = null

    fun bind(nativeAd: NativeAd) {
        this.nativeAd = nativeAd
        val ad = nativeAd.ad
        titleTextView?.text = ad.title
        descriptionTextView?.text = ad.description
        iconImageView?.setImageResource(com.zenvitec.buzz_resource.R.drawable.zenvitec_icon_ad)
        mediaView.setDrawable(com.zenvitec.buzz_resource.R.drawable.zenvitec_icon_ad)
        // A null call to action shows as empty text.
        val ctaText = ad.callToAction.orEmpty()
        // A reward of 0 or less hides the reward part, while a reward of 100 shows it as +100.
        if (nativeAd.availableReward > 0) {
            ctaView?.renderViewRewardAvailableState(ctaText, nativeAd.availableReward)
        } else {
            ctaView?.renderViewRewardNotAvailableState(ctaText)
        }
        (clickableViews + listOfNotNull(mediaView, ctaView)).forEach { it.setOnClickListener(::onClick) }
    }

    /**
     * Clears the listeners on the same set of views bind() used, so a later click cannot reach an
     * old ad.
     */
    fun unbind() {
        (clickableViews + listOfNotNull(mediaView, ctaView)).forEach { it.setOnClickListener(null) }
        nativeAd = null
    }

    private fun onClick(view: View) {
        val nativeAd = nativeAd ?: return
        val ad = nativeAd.ad
        // The request runs on the io scheduler and a failure is only logged, so the landing opens
        // without waiting for it or depending on its result.
        Completable.fromAction { AdServer.get(CLICK_PATH, mapOf("unit_id" to nativeAd.unitId, "ad_id" to ad.id)) }
            .subscribeOn(Schedulers.io())
            .subscribe({}, { BuzzLog.d(TAG, "click failed: $it") })
        // With no landing URL nothing opens, but the ad is still reported as clicked.
        ad.landingUrl?.let { url ->
            (nativeAdView.getLauncher() ?: DefaultLauncher()).launch(view.context, LaunchInfo.Builder(Uri.parse(url)).ad(ad).build())
        }
        // Listeners hear of the click after the launch call, on the thread that handled the click.
        nativeAd.notifyClicked()
    }

    /**
     * Only the ad view and the media view are required. Each other view is skipped when it is not
     * set.
     */
    class Builder(private val nativeAdView: NativeAdView, private val mediaView: MediaView) {
        /**
         * build() passes this same list to the binder, so views added after build() also get the
         * click listener on the next bind().
         */
        private val clickableViews = ArrayList<View>()
        private var ctaView: CtaView? = null
        private var iconImageView: ImageView? = null
        private var titleTextView: TextView? = null
        private var descriptionTextView: TextView? = null

        fun addClickableView(view: View): Builder = apply { clickableViews.add(view) }

        fun ctaView(ctaView: CtaView): Builder = apply { this.ctaView = ctaView }

        fun iconImageView(imageView: ImageView): Builder = apply { iconImageView = imageView }

        fun titleTextView(textView: TextView): Builder = apply { titleTextView = textView }

        fun descriptionTextView(textView: TextView): Builder = apply { descriptionTextView = textView }

        fun build(): NativeAdViewBinder =
            NativeAdViewBinder(nativeAdView, mediaView, clickableViews, ctaView, iconImageView, titleTextView, descriptionTextView)
    }

    companion object {
        private const val TAG = "NativeAdViewBinder"
        private const val CLICK_PATH = "/api/v3/click"
    }
}
