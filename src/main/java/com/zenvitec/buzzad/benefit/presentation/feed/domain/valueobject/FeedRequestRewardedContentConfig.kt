/*
 * Rewarded-content request settings; null campaign types make FeedRequestData fall back to
 * ZENVITEC_AD alone.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject

import com.zenvitec.buzzad.benefit.core.models.AdnetworkCampaignType

data class FeedRequestRewardedContentConfig(
    val adnetworkCampaignTypes: List<AdnetworkCampaignType>?,
    val forceRevenueTypes: List<String>? = null,
)
