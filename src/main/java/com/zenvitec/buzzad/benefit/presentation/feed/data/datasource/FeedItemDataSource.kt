/*
 * Contract of a feed item source: load gives the items for a request's settings as a Single, save
 * adds items, and reset empties the store.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.datasource

import com.zenvitec.buzzad.benefit.core.ad.RequestTarget
import com.zenvitec.buzzad.benefit.core.models.AdnetworkCampaignType
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem
import io.reactivex.Single

interface FeedItemDataSource {
    fun load(
        refresh: Boolean,
        revenueTypes: Array<String>?,
        categories: Array<String>?,
        cpsCategories: Array<String>?,
        loadArticles: Boolean,
        requestTarget: RequestTarget,
        adnetworkCampaignTypes: Array<AdnetworkCampaignType>,
        forceRevenueTypes: Array<String>?
    ): Single<List<FeedListItem>>

    fun reset()

    /**
     * In the in-memory cache, save appends rather than replaces, so saving the same items twice
     * keeps both copies.
     */
    fun save(feedListItems: List<FeedListItem>)
}
