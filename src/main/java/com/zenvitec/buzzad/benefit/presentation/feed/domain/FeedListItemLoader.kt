/*
 * Wraps a FeedItemRepository so callers can pass loose filter arguments, which both reads bundle
 * into a FeedLoadRequest in the same order. fetch hands back the repository's Single untouched,
 * while loadCache blocks on the cached Single and turns any failure into an empty list. reset
 * passes straight through to the repository.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.domain

import com.zenvitec.buzzad.benefit.core.ad.RequestTarget
import com.zenvitec.buzzad.benefit.core.models.AdnetworkCampaignType
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedLoadRequest
import com.zenvitec.buzzad.benefit.presentation.feed.domain.repository.FeedItemRepository
import com.zenvitec.lib.BuzzLog
import io.reactivex.Single

class FeedListItemLoader(private val feedItemRepository: FeedItemRepository) {

    fun fetch(
        refresh: Boolean,
        revenueTypes: Array<String>?,
        categories: Array<String>?,
        cpsCategories: Array<String>?,
        loadArticles: Boolean,
        requestTarget: RequestTarget,
        adnetworkCampaignTypes: Array<AdnetworkCampaignType>,
        forceRevenueTypes: Array<String>?
    ): Single<List<FeedListItem>> {
        // Only refresh, the three filters and the article flag are logged; the target, campaign
        // types and forced revenue types are not.
        BuzzLog.d(
            TAG,
            "fetch(refresh=$refresh, revenueTypes=${revenueTypes?.joinToString(",")}, categories=${categories?.joinToString(
            ","
        )}, cpsCategories=${cpsCategories?.joinToString(",")}, loadArticles=$loadArticles)"
        )
        // The Single is returned as is, so the caller picks the schedulers, as PreloaderUseCase
        // does with io and the main thread.
        return feedItemRepository.fetchItems(
            FeedLoadRequest(
                refresh, revenueTypes, categories, cpsCategories, loadArticles,
                requestTarget, adnetworkCampaignTypes, forceRevenueTypes
            )
        )
    }

    fun loadCache(
        refresh: Boolean,
        revenueTypes: Array<String>?,
        categories: Array<String>?,
        cpsCategories: Array<String>?,
        loadArticle: Boolean,
        requestTarget: RequestTarget,
        adnetworkCampaignTypes: Array<AdnetworkCampaignType>,
        forceRevenueTypes: Array<String>?
    ): List<FeedListItem> {
        BuzzLog.d(
            TAG,
            "loadCache(refresh=$refresh, revenueTypes=${revenueTypes?.joinToString(",")}, categories=${categories?.joinToString(
            ","
        )}, cpsCategories=${cpsCategories?.joinToString(",")}, loadArticle=$loadArticle)"
        )

        // blockingGet holds the calling thread until the cache Single ends; any throwable,
        // including an error from the Single, yields an empty list instead of reaching the caller.
        return try {
            feedItemRepository.loadCache(
                FeedLoadRequest(
                    refresh, revenueTypes, categories, cpsCategories, loadArticle,
                    requestTarget, adnetworkCampaignTypes, forceRevenueTypes
                )
            ).blockingGet()
        } catch (throwable: Throwable) {
            BuzzLog.w(TAG, "Unable to load cache")
            listOf()
        }
    }

    /**
     * PreloaderUseCase calls this before building each round of fetches.
     */
    fun reset() {
        feedItemRepository.reset()
    }

    /**
     * Fixed defaults: no refresh, no revenue, category or CPS filters, articles loaded, V3_ADS
     * target and only ZENVITEC_AD campaigns.
     */
    @Deprecated("Only used for BuzzAd Benefit")
    fun loadCache(): List<FeedListItem> {
        return loadCache(
            false, null, null, null, true, RequestTarget.V3_ADS,
            arrayOf(AdnetworkCampaignType.ZENVITEC_AD), null
        )
    }


    companion object {
        private const val TAG = "FeedListItemLoader"
    }
}
