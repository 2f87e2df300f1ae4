/*
 * Keeps one process-wide set of feed objects per unit id and creates each object lazily on first
 * request. The list loader and the total reward use case both reach the same cached repository, so
 * they share its cache and remote sources. reset drops a unit's repository and loader, so the next
 * request builds fresh ones. The reward use cases stay cached, but the domain one looks up its
 * repository on demand and so picks up the fresh one.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import com.zenvitec.buzzad.benefit.core.unit.UnitManager
import com.zenvitec.buzzad.benefit.presentation.feed.data.datasource.CacheFeedItemDataSource
import com.zenvitec.buzzad.benefit.presentation.feed.data.datasource.RemoteFeedItemDataSource
import com.zenvitec.buzzad.benefit.presentation.feed.data.repository.FeedItemRepositoryImpl
import com.zenvitec.buzzad.benefit.presentation.feed.domain.FeedListItemLoader
import com.zenvitec.buzzad.benefit.presentation.feed.domain.TotalRewardUseCase
import com.zenvitec.buzzad.benefit.presentation.feed.domain.repository.FeedItemRepository

class FeedItemLoaderManager private constructor(
    private val unitManager: UnitManager
){
    /**
     * All maps are keyed by FeedConfig.unitId, so two configs with the same unit id share entries.
     */
    private val feedListItemLoaders: MutableMap<String, FeedListItemLoader> = HashMap()
    private val feedItemRepositories: MutableMap<String, FeedItemRepository> = HashMap()
    private val totalRewardUseCases: MutableMap<String, TotalRewardUseCase> = HashMap()
    private val benefitHubTotalRewardUseCases: MutableMap<String, com.zenvitec.buzzad.benefit.feed.benefithub.usecase.TotalRewardUseCase> = HashMap()

    /**
     * The first call for a unit id builds the repository, and later calls return it even when
     * passed a different feedConfig.
     */
    fun getFeedItemRepository(feedConfig: FeedConfig): FeedItemRepository =
        feedItemRepositories[feedConfig.unitId] ?: FeedItemRepositoryImpl(
            CacheFeedItemDataSource(),
            RemoteFeedItemDataSource(feedConfig, unitManager),
            unitManager.getBenefitSettings(feedConfig.unitId)
        ).also {
            feedItemRepositories[feedConfig.unitId] = it
        }

    fun getFeedListItemLoader(feedConfig: FeedConfig): FeedListItemLoader =
        feedListItemLoaders[feedConfig.unitId] ?: FeedListItemLoader(getFeedItemRepository(feedConfig)).also {
            feedListItemLoaders[feedConfig.unitId] = it
        }

    fun getTotalRewardUseCase(feedConfig: FeedConfig): TotalRewardUseCase =
        totalRewardUseCases[feedConfig.unitId] ?: TotalRewardUseCase(object : com.zenvitec.buzzad.benefit.presentation.feed.domain.TotalRewardUseCase.FeedItemRepositoryLoader {
            override fun loadRepository(): FeedItemRepository {
                return getFeedItemRepository(feedConfig)
            }
        }).also {
            totalRewardUseCases[feedConfig.unitId] = it
        }

    /**
     * A different class from the domain TotalRewardUseCase, built from the feedConfig alone and
     * cached separately.
     */
    fun getBenefitHubTotalRewardUseCase(feedConfig: FeedConfig): com.zenvitec.buzzad.benefit.feed.benefithub.usecase.TotalRewardUseCase =
        benefitHubTotalRewardUseCases[feedConfig.unitId] ?: com.zenvitec.buzzad.benefit.feed.benefithub.usecase.TotalRewardUseCase(feedConfig).also {
            benefitHubTotalRewardUseCases[feedConfig.unitId] = it
        }

    fun reset(feedUnitId: String) {
        feedListItemLoaders.remove(feedUnitId)
        feedItemRepositories.remove(feedUnitId)
    }

    companion object {
        private var instance: FeedItemLoaderManager? = null
        /**
         * Only the unitManager from the first call is used; later arguments are ignored once the
         * instance exists.
         */
        fun getInstance(unitManager: UnitManager): FeedItemLoaderManager {
            var feedItemManager = instance
            if (feedItemManager == null) {
                feedItemManager = FeedItemLoaderManager(unitManager)
                instance = feedItemManager
            }
            return feedItemManager
        }

        /**
         * Does nothing if getInstance has never been called.
         */
        fun reset(feedUnitId: String) {
            instance?.reset(feedUnitId)
        }
    }

}
