/*
 * Preloads feed items before they are shown. preload first checks privacy consent and the running
 * flag, then reads the remote feed config, resets the feed's loader and starts one refresh fetch
 * for each request entry in that config. Each fetch is turned into a success or failure marker, so
 * the combined result fails only when all of them fail. isRunning is set when preloadFeeds builds
 * the chain and cleared in doFinally, so a call made while a round is pending gets
 * WAITING_FOR_RESPONSE. The fetched items are not returned; the Completable only signals the
 * outcome.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.domain

import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.core.ad.RequestTarget
import com.zenvitec.buzzad.benefit.core.models.AdnetworkCampaignType
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedItemLoaderManager
import com.zenvitec.buzzad.benefit.presentation.feed.FeedRemoteConfigService
import com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject.FeedRemoteConfig
import com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject.FeedRequestData
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager
import com.zenvitec.lib.BuzzLog
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class PreloaderUseCase @Inject constructor(
    var feedConfig: FeedConfig,
    var privacyPolicyManager: PrivacyPolicyManager,
    var feedRemoteConfigService: FeedRemoteConfigService,
    var feedItemLoaderManager: FeedItemLoaderManager,
) {

    /**
     * True from the moment preloadFeeds builds its chain until that chain terminates or is
     * disposed.
     */
    private var isRunning = false
    private val disposables = CompositeDisposable()

    private fun preloadFeeds(): Completable {
        isRunning = true
        // The config is read on io and delivered on main, so the loader reset and the fetch setup
        // below run on the main thread; a config error is logged, then propagated, and no fetch
        // starts.
        return feedRemoteConfigService.feedRemoteConfig
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { throwable ->
                BuzzLog.e(TAG, "Failed to load FeedRemoteConfigRecord", throwable)
            }
            .flatMapCompletable { feedRemoteConfigRecord: FeedRemoteConfig ->
                val feedListItemLoader = feedItemLoaderManager.getFeedListItemLoader(feedConfig)
                // The reset happens before any fetch is created, so every fetch in this round
                // starts from the reset loader.
                feedListItemLoader.reset()
                judgePreloadResult(feedRemoteConfigRecord.allRequestData.map { requestData ->
                    preloadFeed(feedListItemLoader, requestData)
                })
            }
            .doFinally {
                // doFinally also runs after an error or disposal, so a failed round does not block
                // the next preload.
                isRunning = false
            }
    }

    private fun preloadFeed(
        feedListItemLoader: FeedListItemLoader,
        requestData: FeedRequestData?
    ): Completable {
        // A null entry falls back to V3_ADS with ZENVITEC_AD campaigns, no filters and no articles.
        val requestTarget = requestData?.requestTarget ?: RequestTarget.V3_ADS
        val campaignTypes = requestData?.getAdnetworkCampaignTypes() ?: arrayOf(AdnetworkCampaignType.ZENVITEC_AD)
        return fetchFeed(
            feedListItemLoader,
            requestData?.getRevenueTypes(),
            requestData?.getCategories(),
            requestData?.getCpsCategories(),
            requestData?.getShouldLoadArticle() == true,
            requestTarget,
            campaignTypes,
            requestData?.getForceRevenueTypes()
        )
    }

    // Fails only when every preload failed, with the first failure's cause; no preload completes
    fun judgePreloadResult(results: List<Completable>): Completable =
        if (results.isEmpty()) Completable.complete() else Single.zip(results.map { completable ->
            completable.andThen<PreloadFeedResult>(Single.defer { Single.just(PreloadFeedResultSuccess()) })
                .onErrorReturn {
                    // Turning errors into markers stops zip from failing at the first error, so
                    // every fetch runs to its end before judging. Example: three fetches with
                    // results Failed, Success, Failed complete normally; three failures rethrow
                    // the throwable of the first in list order, not the first in time.
                    PreloadFeedResultFailed(it)
                }
        }) { it.toList() }
            .map { it.checkAllFailed() }
            .ignoreElement()

    private fun fetchFeed(
        feedListItemLoader: FeedListItemLoader,
        adRevenueTypes: Array<String>?,
        categories: Array<String>?,
        cpsCategories: Array<String>?,
        isContentNeeded: Boolean,
        requestTarget: RequestTarget,
        adnetworkCampaignTypes: Array<AdnetworkCampaignType>,
        forceRevenueTypes: Array<String>?
    ): Completable {
        // Passes refresh=true; ignoreElement drops the items, leaving only completion or the
        // error, which is logged as a warning and still propagated.
        return feedListItemLoader.fetch(
            true,
            adRevenueTypes,
            categories,
            cpsCategories,
            isContentNeeded,
            requestTarget,
            adnetworkCampaignTypes,
            forceRevenueTypes
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .ignoreElement()
            .doOnError { throwable ->
                BuzzLog.w(TAG, "Fail to get Feed items:$throwable")
            }
    }

    fun preload(): Completable {
        return when {
            // Consent is checked first, so without it this error wins even while a round is
            // running; either error reaches the caller only on subscription.
            !privacyPolicyManager.canAllocateAd() -> {
                BuzzLog.w(TAG, "Fail to preload:Privacy Policy is not accepted.")
                Completable.error(
                    AdError(
                        IllegalStateException("Failed to Load ads: Privacy Policy is not accepted.")
                    )
                )
            }
            // The flag is read when preload is called, not when the returned Completable is
            // subscribed.
            isRunning -> {
                BuzzLog.w(TAG, "Fail to preload: Already preloading")
                Completable.error(AdError(AdError.AdErrorType.WAITING_FOR_RESPONSE))
            }
            else -> preloadFeeds()
        }
    }

    /**
     * Markers that let zip collect every fetch outcome instead of stopping at the first error.
     */
    private sealed class PreloadFeedResult
    private class PreloadFeedResultSuccess : PreloadFeedResult()
    private class PreloadFeedResultFailed(val throwable: Throwable) : PreloadFeedResult()

    companion object {
        private const val TAG = "PreloaderUseCase"

        /**
         * The throw happens inside map, which turns it into the zipped Single's error and so into
         * the returned Completable's error.
         */
        private fun List<Any?>.checkAllFailed() {
            val failedResults = this.filterIsInstance<PreloadFeedResultFailed>()
            // Never empty here: judgePreloadResult completes at once when there is no preload.
            if (size == failedResults.size) {
                throw failedResults[0].throwable
            }
        }
    }
}
