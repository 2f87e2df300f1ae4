/*
 * Memory-backed feed item source: save appends items and reset empties them. Each load takes a
 * snapshot of what is kept and runs it through FeedItemMainFilter with the request's revenue, CPS
 * category, article and campaign type settings.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.datasource

import com.zenvitec.buzzad.benefit.core.ad.RequestTarget
import com.zenvitec.buzzad.benefit.core.models.AdnetworkCampaignType
import com.zenvitec.buzzad.benefit.presentation.feed.data.service.filter.FeedItemMainFilter
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem
import io.reactivex.Single

/**
 * The items loaded since the last reset, in memory; a load gives those the request's filters keep.
 */
class CacheFeedItemDataSource : FeedItemDataSource {
    private val items = ArrayList<FeedListItem>()

    override fun load(
        refresh: Boolean,
        revenueTypes: Array<String>?,
        categories: Array<String>?,
        cpsCategories: Array<String>?,
        loadArticles: Boolean,
        requestTarget: RequestTarget,
        adnetworkCampaignTypes: Array<AdnetworkCampaignType>,
        forceRevenueTypes: Array<String>?
    ): Single<List<FeedListItem>> = Single.fromCallable {
        // Copied under the lock so the filter works on a fixed snapshot while save or reset may
        // run on other threads; the copy is taken when the Single is subscribed, not when load is
        // called.
        val cached = synchronized(items) { ArrayList(items) }
        FeedItemMainFilter(revenueTypes, cpsCategories, loadArticles, adnetworkCampaignTypes, forceRevenueTypes)
            .filter(cached)
    }

    override fun reset() {
        synchronized(items) { items.clear() }
    }

    override fun save(feedListItems: List<FeedListItem>) {
        // Appends, so duplicates are kept.
        synchronized(items) { items.addAll(feedListItems) }
    }
}
