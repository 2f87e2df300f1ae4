/*
 * Gson request body that groups the ad, content and rewarded-content configs and the request
 * target under snake_case JSON keys, all optional.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.dto

import com.google.gson.annotations.SerializedName

data class FeedRequestData(
    @SerializedName("ad") val adConfig: FeedRequestAdConfig? = null,
    @SerializedName("content") val contentConfig: FeedRequestContentConfig? = null,
    @SerializedName("rewarded_content") val rewardedContentConfig: FeedRequestRewardedContentConfig? = null,
    @SerializedName("request_target") val requestTarget: String? = null
)
