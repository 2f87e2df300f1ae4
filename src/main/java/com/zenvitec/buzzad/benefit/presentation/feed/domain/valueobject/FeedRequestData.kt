/*
 * Gson-mapped feed request payload whose getters flatten nested ad, article and rewarded-content
 * settings into arrays and a flag for the request. Each array getter keeps null when its list is
 * absent and copies an empty list to an empty array. Only the campaign-type getter substitutes a
 * default.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject

import com.zenvitec.buzzad.benefit.core.ad.RequestTarget
import com.zenvitec.buzzad.benefit.core.models.AdnetworkCampaignType
import com.google.gson.annotations.SerializedName

data class FeedRequestData(
    @SerializedName("ad")
    val adConfig: FeedRequestAdConfig,
    @SerializedName("article")
    val articleConfig: FeedRequestArticleConfig,
    @SerializedName("rewarded_content")
    val rewardedContentConfig: FeedRequestRewardedContentConfig,
    @SerializedName("request_target")
    val requestTarget: RequestTarget,
) {
    /**
     * With no types configured the request falls back to ZENVITEC_AD alone; an empty list stays
     * empty and gets no fallback.
     */
    fun getAdnetworkCampaignTypes(): Array<AdnetworkCampaignType> =
        rewardedContentConfig.adnetworkCampaignTypes?.toTypedArray()
            ?: arrayOf(AdnetworkCampaignType.ZENVITEC_AD)

    /**
     * Revenue types come from the ad query params, not from the rewarded-content config that
     * forced revenue types use.
     */
    fun getRevenueTypes(): Array<String>? = adConfig.queryParams.revenueTypes?.toTypedArray()

    fun getForceRevenueTypes(): Array<String>? = rewardedContentConfig.forceRevenueTypes?.toTypedArray()

    /**
     * Null unless the ad query params list categories.
     */
    fun getCategories(): Array<String>? = adConfig.queryParams.categories?.toTypedArray()

    fun getCpsCategories(): Array<String>? = adConfig.queryParams.cpsCategories?.toTypedArray()

    /**
     * Article loading depends only on the article config's enabled flag.
     */
    fun getShouldLoadArticle(): Boolean = articleConfig.enabled
}
