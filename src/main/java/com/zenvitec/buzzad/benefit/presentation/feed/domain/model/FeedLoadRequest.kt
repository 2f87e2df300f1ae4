package com.zenvitec.buzzad.benefit.presentation.feed.domain.model

import com.zenvitec.buzzad.benefit.core.ad.RequestTarget
import com.zenvitec.buzzad.benefit.core.models.AdnetworkCampaignType

/**
 * The parameters of one feed load.
 */
class FeedLoadRequest(
    val refresh: Boolean,
    val revenueTypes: Array<String>?,
    val categories: Array<String>?,
    val cpsCategories: Array<String>?,
    val loadArticles: Boolean,
    val requestTarget: RequestTarget,
    val adnetworkCampaignTypes: Array<AdnetworkCampaignType>,
    val forceRevenueTypes: Array<String>?
)
