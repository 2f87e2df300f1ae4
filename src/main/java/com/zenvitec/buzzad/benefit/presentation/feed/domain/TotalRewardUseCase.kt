/*
 * Publishes the summed available reward of the native ads in the cached feed through the
 * totalReward BehaviorSubject. invoke reads the cache synchronously and notifyDataChanged reads it
 * asynchronously, both with the same fixed request, while clear publishes 0. Each read gets the
 * repository anew from FeedItemRepositoryLoader.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.domain

import android.annotation.SuppressLint
import com.zenvitec.buzzad.benefit.core.ad.RequestTarget
import com.zenvitec.buzzad.benefit.core.models.AdnetworkCampaignType
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedLoadRequest
import com.zenvitec.buzzad.benefit.presentation.feed.domain.repository.FeedItemRepository
import com.zenvitec.lib.BuzzLog
import io.reactivex.subjects.BehaviorSubject

class TotalRewardUseCase(
    private val feedItemRepositoryLoader: FeedItemRepositoryLoader
) {
    val totalReward: BehaviorSubject<Int> = BehaviorSubject.create()

    @SuppressLint("CheckResult")
    fun invoke(): Int {
        try {
            val feedItemRepository = feedItemRepositoryLoader.loadRepository()
            val feedList = feedItemRepository.loadCache(
                FeedLoadRequest(
                    false, null, null, null, false, RequestTarget.V3_ADS,
                    arrayOf(AdnetworkCampaignType.ZENVITEC_AD), null)
            ).blockingGet()

            totalReward.onNext(sumAvailableReward(feedList))
        } catch (throwable: Throwable) {
            try {
                BuzzLog.d(TAG, "Failed to calculate total reward")
            } catch (ignored: Throwable) {

            }
        }
        // After a failure this is the last published total, or 0 if nothing has been published
        // yet.
        return totalReward.value ?: 0
    }

    fun notifyDataChanged() {
        // Unlike in invoke, an exception thrown by loadRepository here reaches the caller.
        val feedItemRepository = feedItemRepositoryLoader.loadRepository()
        // A failed read only logs and leaves the published total as it was.
        feedItemRepository.loadCache(
            FeedLoadRequest(
                false, null, null, null, false, RequestTarget.V3_ADS,
                arrayOf(AdnetworkCampaignType.ZENVITEC_AD), null)
        )
            .subscribe(
                { list -> totalReward.onNext(sumAvailableReward(list)) },
                { throwable -> BuzzLog.d(TAG, "Failed to calculate total reward") }
            )
    }

    fun clear() {
        totalReward.onNext(0)
    }

    private fun sumAvailableReward(feedItems: List<FeedListItem>): Int {
        var totalReward = 0

        // Only NativeAdHolder items count; for example, ads with rewards 10 and 25 plus one non-ad
        // item sum to 35.
        feedItems.forEach { feedItem ->
            if (feedItem is FeedListItem.NativeAdHolder) {
                totalReward += feedItem.nativeAd.getAvailableReward()
            }
        }

        return totalReward
    }

    companion object {
        private const val TAG = "TotalRewardUseCase"
    }

    interface FeedItemRepositoryLoader {
        fun loadRepository(): FeedItemRepository
    }
}
