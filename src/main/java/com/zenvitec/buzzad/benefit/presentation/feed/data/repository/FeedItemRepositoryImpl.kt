/*
 * Serves feed items from a remote source and a cache source, which share the FeedItemDataSource
 * interface and receive identical request arguments. Remote results are saved to the cache before
 * banners are blended, so the cache holds unblended items. Both read paths blend banners on every
 * call using the current BenefitSettings. reset clears both sources.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.repository

import com.zenvitec.buzzad.benefit.core.unit.model.BenefitSettings
import com.zenvitec.buzzad.benefit.presentation.feed.blender.BannerBlender
import com.zenvitec.buzzad.benefit.presentation.feed.data.datasource.FeedItemDataSource
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedLoadRequest
import com.zenvitec.buzzad.benefit.presentation.feed.domain.repository.FeedItemRepository
import io.reactivex.Single

class FeedItemRepositoryImpl(
        private val cacheFeedItemDataSource: FeedItemDataSource,
        private val remoteFeedItemDataSource: FeedItemDataSource,
        private val benefitSettings: BenefitSettings
) : FeedItemRepository {
    /**
     * Created once per repository and shares the same settings object that controls whether and
     * where banners are inserted.
     */
    private val bannerBlender: BannerBlender = BannerBlender(benefitSettings)

    private fun saveToCache(list: List<FeedListItem>) {
        cacheFeedItemDataSource.save(list)
    }

    /**
     * Settings are read at call time. When banners are inactive the list is returned unchanged;
     * otherwise the first position and ratio are forwarded to the blender.
     */
    private fun blendBannersForRemote(feedItemList: List<FeedListItem>): Single<List<FeedListItem>> {
        return Single.just(
                if (benefitSettings.isBannerActive)
                    bannerBlender(feedItemList, benefitSettings.bannerFirstPosition, benefitSettings.bannerRatio)
                else feedItemList
        )
    }

    /**
     * Uses the same logic as the remote path. Cached lists are stored unblended, so they need
     * blending here.
     */
    private fun blendBannersForCache(feedItemList: List<FeedListItem>): Single<List<FeedListItem>> {
        return Single.just(
                if (benefitSettings.isBannerActive)
                    bannerBlender(feedItemList, benefitSettings.bannerFirstPosition, benefitSettings.bannerRatio)
                else feedItemList
        )
    }

    override fun fetchItems(feedLoadRequest: FeedLoadRequest): Single<List<FeedListItem>> {
        // All eight request fields are forwarded in the same order used by loadCache.
        return remoteFeedItemDataSource.load(
            feedLoadRequest.refresh,
            feedLoadRequest.revenueTypes,
            feedLoadRequest.categories,
            feedLoadRequest.cpsCategories,
            feedLoadRequest.loadArticles,
            feedLoadRequest.requestTarget,
            feedLoadRequest.adnetworkCampaignTypes,
            feedLoadRequest.forceRevenueTypes
            )
            .doOnSuccess {
                // Runs only on success and before blending, so the cache stores the raw list. If
                // the blended list were saved, loadCache would blend it a second time. On failure
                // nothing is saved and the error propagates.
                saveToCache(it)
            }
            .flatMap {
                blendBannersForRemote(it)
            }
    }

    override fun loadCache(feedLoadRequest: FeedLoadRequest): Single<List<FeedListItem>> {
        // Reads the cache with the same request fields as fetchItems.
        return cacheFeedItemDataSource.load(
            feedLoadRequest.refresh,
            feedLoadRequest.revenueTypes,
            feedLoadRequest.categories,
            feedLoadRequest.cpsCategories,
            feedLoadRequest.loadArticles,
            feedLoadRequest.requestTarget,
            feedLoadRequest.adnetworkCampaignTypes,
            feedLoadRequest.forceRevenueTypes
        )
            .flatMap {
                blendBannersForCache(it)
            }
    }

    override fun reset() {
        // Clears the cache first, then the remote source.
        cacheFeedItemDataSource.reset()
        remoteFeedItemDataSource.reset()
    }
}
