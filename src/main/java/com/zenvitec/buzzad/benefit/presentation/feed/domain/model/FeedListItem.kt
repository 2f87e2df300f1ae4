/*
 * Each row kind returns its own ViewType ordinal, so an adapter can switch on a plain Int. Ad and
 * CpsAd rows expose their core Ad through NativeAdHolder, and the banner, skeleton and footer rows
 * carry no data.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.domain.model

import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd

/**
 * One row of the feed list; getViewType() is the ordinal of its ViewType.
 */
sealed class FeedListItem {

    /**
     * Rows report ordinals as view type ids, so reordering or inserting entries changes the id
     * every existing row returns.
     */
    enum class ViewType {
        AD,
        CPS_AD,
        REWARDED_CONTENT,
        HTML_AD,
        SDK_AD,
        SDK_BANNER,
        ARTICLE,
        FEED_DYNAMIC_BANNER,
        FILTER,
        SKELETON_VIEW,
        ERROR_VIEW,
        FOOTER
    }

    abstract fun getViewType(): Int

    /** A row showing an ad. */
    interface AdHolder {
        val ad: com.zenvitec.buzzad.benefit.core.models.Ad
    }

    /** A row showing a native ad. */
    interface NativeAdHolder : AdHolder {
        val nativeAd: NativeAd
        /**
         * The default reads the Ad from the native ad, so Ad and CpsAd rows only need to supply
         * the NativeAd.
         */
        override val ad: com.zenvitec.buzzad.benefit.core.models.Ad get() = nativeAd.ad
    }

    data class Ad(override val nativeAd: NativeAd) : FeedListItem(), NativeAdHolder {
        override fun getViewType() = ViewType.AD.ordinal
    }

    data class CpsAd(override val nativeAd: NativeAd) : FeedListItem(), NativeAdHolder {
        override fun getViewType() = ViewType.CPS_AD.ordinal
    }

    data class Article(val nativeArticle: NativeArticle) : FeedListItem() {
        override fun getViewType() = ViewType.ARTICLE.ordinal
    }

    /**
     * These rows are objects, so every row of one kind is the same instance and equal to any other
     * row of that kind.
     */
    object FeedDynamicBanner : FeedListItem() {
        override fun getViewType() = ViewType.FEED_DYNAMIC_BANNER.ordinal
    }

    object SkeletonView : FeedListItem() {
        override fun getViewType() = ViewType.SKELETON_VIEW.ordinal
    }

    object Footer : FeedListItem() {
        override fun getViewType() = ViewType.FOOTER.ordinal
    }

    /**
     * As a data class, two error rows with the same error and the same from label compare equal.
     */
    data class ErrorView(val adError: AdError, val from: String) : FeedListItem() {
        override fun getViewType() = ViewType.ERROR_VIEW.ordinal
    }
}
