/*
 * Shows SDK-rendered native ads inside RecyclerView rows. onCreateViewHolder only inflates an
 * empty container, and the three-argument onBindViewHolder fills it: it inflates a NativeAdView,
 * lets the SdkRenderer draw into it through an AdnViewBinder, and then binds the NativeAd through
 * a NativeAdViewBinder on the same views. The BI session provider and launcher fields are read at
 * bind time, so values set later only reach ads bound afterwards.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.ad

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenvitec.adnadloader.AdnViewBinder
import com.zenvitec.adnadloader.SdkRenderer
import com.zenvitec.buzzad.benefit.base.internal.bi_event.BiSessionProvider
import com.zenvitec.buzzad.benefit.presentation.BuzzImageLoader
import com.zenvitec.buzzad.benefit.presentation.Launcher
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdViewBinder

@Deprecated("[OUTPUT-2082] TODO Remove: Use BenefitHub instead")
internal class SdkAdsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var biSessionProvider: BiSessionProvider? = null

    var launcher: Launcher? = null

    /**
     * Reports zero items, so RecyclerView itself never asks this adapter to create or bind a row.
     */
    override fun getItemCount(): Int {
        return 0
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val layout = LayoutInflater.from(parent.context).inflate(
            R.layout.bzv_view_feed_sdk_ad_container,
            parent,
            false,
        )
        return object : RecyclerView.ViewHolder(layout) {}
    }

    private fun renderSdkAd(
        parent: ViewGroup,
        sdkRenderer: SdkRenderer,
        nativeAd: NativeAd,
        biSessionProvider: BiSessionProvider?,
        launcher: Launcher?,
    ) {
        // The cast requires the layout's root to be a NativeAdView, or it throws
        // ClassCastException.
        val adView = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.bz_view_feed_sdk_ad, parent, false) as NativeAdView
        adView.setBiSessionProvider(biSessionProvider)
        adView.setLauncher(launcher)

        // Clears any ad view from an earlier bind, so a recycled container holds only the new ad.
        parent.removeAllViews()
        parent.addView(adView)

        val adnViewBinder = AdnViewBinder
            .Builder(
                adView.findViewById(R.id.nativeAdContainerView),
                adView.findViewById(R.id.textDescription),
                adView.findViewById(R.id.mediaView),
            )
            .setProfileIconView(adView.findViewById(R.id.imageIcon))
            .setProfileNameTextView(adView.findViewById(R.id.textTitle))
            .setCtaView(adView.findViewById(R.id.ctaView))
            .setSponsoredLayout(adView.findViewById(R.id.sponsoredLayout))
            .setSdkAdClickListener { adView.performClick() }
            .build()
        // The SDK renderer fills the views first; the NativeAdViewBinder below then binds the
        // NativeAd onto the same adView, mediaView and ctaView.
        sdkRenderer.render(adnViewBinder, BuzzImageLoader(adView.context))

        NativeAdViewBinder
            .Builder(adView, adView.findViewById(R.id.mediaView))
            .ctaView(adView.findViewById(R.id.ctaView))
            .build()
            .bind(nativeAd)
    }

    fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        sdkRenderer: SdkRenderer?,
        nativeAd: NativeAd,
    ) {
        val nativiAdViewHolder = holder.itemView as ViewGroup
        // Without a renderer the item is collapsed instead of rendered
        sdkRenderer?.let {
            renderSdkAd(
                parent = nativiAdViewHolder,
                sdkRenderer = it,
                nativeAd = nativeAd,
                biSessionProvider = biSessionProvider,
                launcher = launcher,
            )
            setViewVisible(
                view = nativiAdViewHolder,
                visible = true,
            )
        } ?: setViewVisible(
            view = nativiAdViewHolder,
            visible = false,
        )
    }

    /**
     * Does nothing: a row can only be filled through the overload that receives the renderer and
     * the ad.
     */
    @Deprecated("SDK Ads Adapter requires Ad info")
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) = Unit

    private fun setViewVisible(
        view: View,
        visible: Boolean,
    ) {
        val layoutParams = view.layoutParams
        // Hiding alone is not enough here: the size is also set to 0×0, so the collapsed row takes
        // no space.
        if (visible) {
            view.visibility = View.VISIBLE
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            view.visibility = View.GONE
            layoutParams.width = 0
            layoutParams.height = 0
        }
        // Assigning layoutParams back makes the view apply the changed width and height, since
        // only the fields were changed above.
        view.layoutParams = layoutParams
    }
}
