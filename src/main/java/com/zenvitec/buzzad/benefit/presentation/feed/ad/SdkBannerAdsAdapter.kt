/*
 * Hosts banner ads from an SdkBannerProvider in feed rows. The adapter reports no items and its
 * standard bind does nothing, so rows are filled only through the overload that takes a NativeAd,
 * a provider and a listener. Each bind copies the adapter's session provider and launcher into the
 * holder. The holder then inflates the banner layout into its FrameLayout, collapses the row and
 * asks the provider to bind. A successful load creates an impression tracker, fades the row in and
 * resumes the provider; a failure collapses and clears it. Clicks and impressions go through a
 * CampaignInteractor, and recycling or detaching releases the provider and the disposables.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.ad

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenvitec.adnadloader.AdnBannerViewBinder
import com.zenvitec.adnadloader.SdkBannerProvider
import com.zenvitec.buzz_resource.R
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.base.internal.bi_event.BiSessionProvider
import com.zenvitec.buzzad.benefit.presentation.Launcher
import com.zenvitec.buzzad.benefit.presentation.common.CampaignInteractor
import com.zenvitec.buzzad.benefit.presentation.common.ImpressionTracker
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import io.reactivex.disposables.CompositeDisposable

@Deprecated("[OUTPUT-2082] TODO Remove: Use BenefitHub instead")
class SdkBannerAdsAdapter : RecyclerView.Adapter<SdkBannerAdsAdapter.ViewHolder>() {

    private val disposables = CompositeDisposable()
    var biSessionProvider: BiSessionProvider? = null
    var launcher: Launcher? = null

    interface SdkBannerRequestListener {
        fun onError()
        fun onSuccess()
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Disposed when the adapter is detached; a disposed CompositeDisposable also disposes
        // anything added to it later.
        disposables.dispose()
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun getItemCount(): Int {
        // RecyclerView sees no items from this adapter, so it never binds rows through the
        // standard path below.
        return 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // do nothing
    }

    fun onBindViewHolder(holder: ViewHolder, nativeAd: NativeAd, bannerProvider: SdkBannerProvider?, listener: SdkBannerRequestListener?) {
        // Copied before anything else so that createInteractor in bindBannerView sees the current
        // values.
        holder.biSessionProvider = biSessionProvider
        holder.launcher = launcher
        // With no provider, the row is collapsed and released, and the error is reported without
        // binding anything.
        if (bannerProvider == null) {
            this.clearHolder(holder)
            listener?.onError()
            return
        }

        holder.bindBannerView(nativeAd, bannerProvider, listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.from(parent)
    }

    override fun onViewRecycled(holder: ViewHolder) {
        // Pauses and drops the provider so a recycled row stops the previous banner.
        holder.clear()
        super.onViewRecycled(holder)
    }

    class ViewHolder private constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var bannerProvider: SdkBannerProvider? = null
        private val itemSpacing: Int =
            itemView.context.resources.getDimensionPixelSize(R.dimen.bzv_space_16)
        private var interactor: CampaignInteractor? = null
        var biSessionProvider: BiSessionProvider? = null
        var launcher: Launcher? = null
        private var impressionTracker: ImpressionTracker? = null

        companion object {
            /**
             * attachToRoot is false, but the parent still supplies the layout params; showItemView
             * and hideItemView cast them to MarginLayoutParams.
             */
            fun from(parent: ViewGroup): ViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val view = layoutInflater.inflate(
                    com.zenvitec.buzzad.benefit.presentation.feed.R.layout.bz_view_feed_banner,
                    parent,
                    false
                )
                return ViewHolder(view)
            }
        }

        private fun showItemView() {
            val marginLayoutParams = (itemView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                // Each side gets the bzv_space_16 spacing once the banner is shown.
                setMargins(itemSpacing, itemSpacing, itemSpacing, itemSpacing)
            }
            itemView.layoutParams = marginLayoutParams
            itemView.visibility = View.VISIBLE
        }

        fun hideItemView() {
            val marginLayoutParams = (itemView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                // Zero height, zero margins and GONE, so a row that is loading or has failed takes
                // up no space.
                height = 0
                setMargins(0, 0, 0, 0)
            }
            itemView.layoutParams = marginLayoutParams
            itemView.visibility = View.GONE
        }

        private fun createInteractor() {
            interactor = CampaignInteractor(
                itemView.context, biSessionProvider, BuzzAdBenefitBase.getInstance().core.campaignEventDispatcher,
                launcher ?: BuzzAdBenefitBase.getInstance().launcher
            )
        }

        fun bindBannerView(
            nativeAd: NativeAd,
            bannerProvider: SdkBannerProvider,
            listener: SdkBannerRequestListener?
        ) {
            // The row's root view must be a FrameLayout; removeAllViews drops the previous banner
            // layout, so a rebind does not stack two layouts.
            val bannerContainer: FrameLayout = itemView as FrameLayout
            bannerContainer.removeAllViews()

            val layoutInflater = LayoutInflater.from(itemView.context)
            layoutInflater.inflate(
                com.zenvitec.buzzad.benefit.presentation.feed.R.layout.bz_view_feed_adn_banner,
                bannerContainer,
                true
            )

            createInteractor()
            // The row stays collapsed until onAdLoaded shows it.
            hideItemView()

            // Kept so that showBanner can resume the provider and clear can pause it.
            this.bannerProvider = bannerProvider
            bannerProvider.bind(itemView.context, createBannerViewBinder(bannerContainer, object : SdkBannerProvider.BannerAdEventListener {
                override fun onAdLoaded() {
                    // Impression needs at least half of the item visible. The tracker only exists
                    // after a successful load; an earlier one (a rebind or a refresh) is destroyed.
                    impressionTracker?.destroy()
                    impressionTracker = ImpressionTracker(itemView, 0.5f, ImpressionTracker.OnImpressListener { view ->
                        impressAd(nativeAd, this@ViewHolder, view)
                    })

                    // Shown before onSuccess is called, so the listener sees the row already
                    // visible.
                    showBanner()
                    listener?.onSuccess()
                }

                override fun onAdFailed(throwable: Throwable) {
                    hideItemView()
                    // clear() also drops the interactor and tracker, so a late click on a failed
                    // banner sends no beacons.
                    clear()
                    listener?.onError()
                }

                override fun onAdClicked() {
                    // Uses whatever interactor the holder has at the moment; after clear() it is
                    // null and nothing is sent.
                    interactor?.callClickBeacons(nativeAd.ad.clickBeacons)
                }
            }))
        }

        private fun showBanner() {
            showItemView()
            val animIn = AnimationUtils.loadAnimation(itemView.context, R.anim.zenvitec_fade_in_short)
            itemView.startAnimation(animIn)
            // Resumed after the row becomes visible; clear() pauses it again.
            bannerProvider?.onResume()
        }

        fun clear() {
            // Paused before the reference is dropped; afterwards the media container is emptied
            // and the tracker destroyed.
            bannerProvider?.onPause()
            bannerProvider = null
            itemView.findViewById<View>(com.zenvitec.buzzad.benefit.presentation.feed.R.id.mediaViewContainer)?.let {
                if (it is ViewGroup) {
                    it.removeAllViews()
                }
            }
            interactor = null
            impressionTracker?.destroy()
            impressionTracker = null
        }

        private fun impressAd(nativeAd: NativeAd, viewHolder: ViewHolder, view: View) {
            // Each NativeAd is impressed at most once, even if it is rebound to another holder,
            // because the flag lives on the ad.
            if (!nativeAd.isImpressed) {
                nativeAd.markAsImpressed()
                viewHolder.interactor?.impress(nativeAd.ad.impressionUrls)
            }
        }

        private fun createBannerViewBinder(
            bannerContainer: FrameLayout,
            listener: SdkBannerProvider.BannerAdEventListener
        ): AdnBannerViewBinder {
            // Views are looked up inside the inflated bz_view_feed_adn_banner layout; findViewById
            // returns null for any id that layout lacks.
            return AdnBannerViewBinder.Builder(
                bannerContainer,
                bannerContainer.findViewById<ViewGroup>(com.zenvitec.buzzad.benefit.presentation.feed.R.id.mediaViewContainer)
            )
                .setTitleTextView(bannerContainer.findViewById<TextView>(com.zenvitec.buzzad.benefit.presentation.feed.R.id.textTitle))
                .setBodyTextView(bannerContainer.findViewById<TextView>(com.zenvitec.buzzad.benefit.presentation.feed.R.id.textDescription))
                .setIconView(bannerContainer.findViewById<ImageView>(com.zenvitec.buzzad.benefit.presentation.feed.R.id.imageIcon))
                .setCtaView(bannerContainer.findViewById<TextView>(com.zenvitec.buzzad.benefit.presentation.feed.R.id.ctaTextView))
                .setBannerAdEventListener(listener)
                .build()
        }
    }

    private fun clearHolder(holder: ViewHolder) {
        // Collapses the row before releasing the provider, tracker and interactor.
        holder.hideItemView()
        holder.clear()
    }

    companion object
}
