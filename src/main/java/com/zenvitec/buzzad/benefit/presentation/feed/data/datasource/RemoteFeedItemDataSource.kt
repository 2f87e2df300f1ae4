/*
 * Fetches ads and, when asked, articles over the network, then merges them with a Blender into one
 * list of FeedListItem. Calling load returns a Single, and subscribing to it starts both requests.
 * The two listeners share local result slots, and each callback calls handleResponse. That method
 * stays silent until every expected result has arrived, then emits either the blended list or the
 * ad error. reset swaps in fresh loaders for later loads, and saving is refused.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.datasource

import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.core.ad.AdRequestConfig
import com.zenvitec.buzzad.benefit.core.ad.AdsLoader
import com.zenvitec.buzzad.benefit.core.ad.RequestTarget
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.core.models.AdnetworkCampaignType
import com.zenvitec.buzzad.benefit.core.unit.UnitManager
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticleLoader
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.blender.Blender
import com.zenvitec.buzzad.benefit.presentation.feed.blender.DefaultBlender
import com.zenvitec.buzzad.benefit.presentation.feed.domain.FeedAdTypeUseCase
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem
import io.reactivex.Single
import io.reactivex.SingleEmitter

class RemoteFeedItemDataSource(
    private val feedConfig: FeedConfig,
    private val defaultBlender: Blender,
    private var adsLoader: AdsLoader,
    private var articlesLoader: NativeArticleLoader
) : FeedItemDataSource {

    /**
     * Read once from feedConfig so reset can rebuild the loaders for the same unit.
     */
    private val unitId = feedConfig.unitId

    /**
     * Builds every dependency from feedConfig.unitId, with the blender configured from that unit's
     * benefit settings.
     */
    constructor(
        feedConfig: FeedConfig,
        unitManager: UnitManager
    ) : this(
        feedConfig,
        DefaultBlender(unitManager.getBenefitSettings(feedConfig.unitId)),
        AdsLoader(feedConfig.unitId),
        NativeArticleLoader(feedConfig.unitId)
    )

    /**
     * Nothing is requested here; the returned Single starts the network calls only when
     * subscribed.
     */
    override fun load(
        refresh: Boolean,
        revenueTypes: Array<String>?,
        categories: Array<String>?,
        cpsCategories: Array<String>?,
        loadArticles: Boolean,
        requestTarget: RequestTarget,
        adnetworkCampaignTypes: Array<AdnetworkCampaignType>,
        forceRevenueType: Array<String>?
    ): Single<List<FeedListItem>> =
        loadFeedItems(refresh, revenueTypes, categories, cpsCategories, loadArticles, requestTarget)

    /**
     * Only the loaders are replaced; defaultBlender stays. Later subscriptions use the new loaders
     * because loadAdsAndArticles reads them from the instance each time.
     */
    override fun reset() {
        adsLoader = AdsLoader(unitId)
        articlesLoader = NativeArticleLoader(unitId)
    }

    /**
     * This source is read-only, so every call throws and callers must not send saves here.
     */
    @Throws(IllegalAccessException::class)
    override fun save(feedListItems: List<FeedListItem>) {
        throw IllegalAccessException("Remote does not support saving items")
    }

    private fun loadFeedItems(
        refresh: Boolean,
        revenueTypes: Array<String>?,
        categories: Array<String>?,
        cpsCategories: Array<String>?,
        loadArticles: Boolean,
        requestTarget: RequestTarget
    ): Single<List<FeedListItem>> {
        // Single.create defers the work, so each subscription issues its own ad and article
        // requests with its own result slots.
        return Single.create { emitter ->
            loadAdsAndArticles(
                this,
                refresh,
                revenueTypes,
                categories,
                cpsCategories,
                requestTarget,
                loadArticles,
                emitter
            )
        }
    }

    /**
     * Runs after every callback with a snapshot of all four slots. It emits at most once, since a
     * SingleEmitter ignores onSuccess after the first.
     */
    private fun handleResponse(
        emitter: SingleEmitter<List<FeedListItem>>,
        loadedAds: List<Ad>?,
        loadedArticles: List<NativeArticle>?,
        adError: AdError?,
        articleError: AdError?,
        articlesEnabled: Boolean,
        blender: Blender
    ) {
        // If articles is still loading and has not received the response yet
        when {
            articlesEnabled && loadedArticles == null && articleError == null -> {
                return
            }
            // Ads are always requested, so with neither an ad result nor an ad error yet there is
            // nothing to emit.
            loadedAds == null && adError == null -> {
                return
            }
            // Emits a list when at least one side succeeded and puts an empty list in place of the
            // side that failed. For example, if ads fail and 12 articles arrive, an empty ad list
            // is blended with those 12 articles.
            adError == null || (articlesEnabled && articleError == null) -> {
                emitter.onSuccess(
                    blender.blend(
                        feedConfig.unitId,
                        loadedAds ?: emptyList(),
                        loadedArticles ?: emptyList()
                    )
                )
            }
            else -> {
                // Reached only when ads failed and articles were either disabled or also failed.
                // If both failed, only the ad error is reported.
                emitter.tryOnError(adError)
            }
        }
    }

    companion object {
        /**
         * Lives in the companion, so it reaches the loaders, config and blender only through
         * dataSource.
         */
        private fun loadAdsAndArticles(
            dataSource: RemoteFeedItemDataSource,
            refresh: Boolean,
            revenueTypes: Array<String>?,
            categories: Array<String>?,
            cpsCategories: Array<String>?,
            requestTarget: RequestTarget,
            loadArticles: Boolean,
            emitter: SingleEmitter<List<FeedListItem>>
        ) {
            // Both listener objects capture these slots. Each callback writes its own slot and
            // then passes all four to handleResponse.
            var loadedAds: List<Ad>? = null
            var loadedArticles: List<NativeArticle>? = null
            var adError: AdError? = null
            var articleError: AdError? = null
            val adsLoadedListener = object : AdsLoader.OnAdsLoadedListener {
                override fun onAdsLoaded(ads: Collection<Ad>) {
                    // An empty batch takes the error path. Without articles, this fails the Single
                    // with EMPTY_RESPONSE.
                    if (ads.isEmpty()) {
                        onError(AdError(AdError.AdErrorType.EMPTY_RESPONSE))
                        return
                    }
                    loadedAds = ads.toList()
                    dataSource.handleResponse(
                        emitter,
                        loadedAds,
                        loadedArticles,
                        adError,
                        articleError,
                        loadArticles,
                        dataSource.defaultBlender
                    )
                }

                override fun onError(error: AdError) {
                    adError = error
                    dataSource.handleResponse(
                        emitter,
                        loadedAds,
                        loadedArticles,
                        adError,
                        articleError,
                        loadArticles,
                        dataSource.defaultBlender
                    )
                }
            }

            // Supported ad types come from the feed config, and the filters are passed through as
            // given, nulls included.
            val adRequestConfig = AdRequestConfig.Builder()
                .count(null)
                .supportedTypes(FeedAdTypeUseCase().getFeedAdTypes(dataSource.feedConfig))
                .refresh(refresh)
                .revenueTypes(revenueTypes)
                .categories(categories)
                .cpsCategories(cpsCategories)
                .build()

            // Ads are requested before articles, but results may arrive in either order, which is
            // why handleResponse checks both sides.
            dataSource.adsLoader.load(adsLoadedListener, adRequestConfig, requestTarget)

            // When articles are off, handleResponse is told so and never waits on the article
            // slots.
            if (loadArticles) {
                dataSource.articlesLoader.loadArticles(
                    object : NativeArticleLoader.OnArticlesLoadedListener {
                        override fun onLoadError(error: AdError) {
                            articleError = error
                            dataSource.handleResponse(
                                emitter,
                                loadedAds,
                                loadedArticles,
                                adError,
                                articleError,
                                loadArticles,
                                dataSource.defaultBlender
                            )
                        }

                        override fun onArticlesLoaded(nativeArticles: MutableCollection<NativeArticle>) {
                            loadedArticles = nativeArticles.toList()
                            dataSource.handleResponse(
                                emitter,
                                loadedAds,
                                loadedArticles,
                                adError,
                                articleError,
                                loadArticles,
                                dataSource.defaultBlender
                            )
                        }
                    },
                    ARTICLE_REQUEST_COUNT,
                    dataSource.feedConfig.articleCategories,
                    refresh
                )
            }
        }

        /**
         * Number of articles requested per load, passed together with the configured article
         * categories.
         */
        private const val ARTICLE_REQUEST_COUNT = 30
    }
}
