/*
 * Supplies the total reward amount for the feed's unit, answering from an in-memory value when it
 * is positive and otherwise requesting it through AdsLoader.
 */
package com.zenvitec.buzzad.benefit.feed.benefithub.usecase

import com.zenvitec.buzzad.benefit.core.ad.AdRequestConfig
import com.zenvitec.buzzad.benefit.core.ad.AdsLoader
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.domain.FeedAdTypeUseCase

import io.reactivex.Single

import javax.inject.Inject

class TotalRewardUseCase @Inject constructor(val feedConfig: FeedConfig) {
    companion object {
        const val TARGET_FILL = 200
    }

    var totalReward = 0

    fun cacheReward(totalReward: Int) {
        this.totalReward = totalReward
    }

    fun getReward(
        refresh: Boolean,
        revenueTypes: Array<String>?,
        categories: Array<String>?,
        cpsCategories: Array<String>?
    ): Single<Int> {
        // A loaded total is not stored here; callers pass it to cacheReward, and reset returns it
        // to 0 so the next call loads again.
        return if (totalReward > 0) {
            Single.just(totalReward)
        } else {
            // The request uses a count of TARGET_FILL and the feed config's ad types, passing the
            // caller's filters through as given.
            val config = AdRequestConfig.Builder()
                .count(TARGET_FILL)
                .supportedTypes(FeedAdTypeUseCase().getFeedAdTypes(feedConfig))
                .refresh(refresh)
                .revenueTypes(revenueTypes)
                .categories(categories)
                .cpsCategories(cpsCategories)
                .build()

            AdsLoader(feedConfig.unitId).loadTotalReward(config)
        }
    }

    fun reset() {
        totalReward = 0
    }
}
