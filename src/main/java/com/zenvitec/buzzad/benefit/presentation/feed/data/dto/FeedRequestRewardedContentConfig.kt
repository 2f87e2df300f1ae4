/*
 * Rewarded-content request options serialized by Gson: campaign types as integers and forced
 * revenue type names.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.dto

import com.google.gson.annotations.SerializedName

data class FeedRequestRewardedContentConfig(
    @SerializedName("adnetwork_campaign_types") val adnetworkCampaignTypes: List<Int>? = null,
    @SerializedName("force_revenue_types") val forceRevenueTypes: List<String>? = null
)
