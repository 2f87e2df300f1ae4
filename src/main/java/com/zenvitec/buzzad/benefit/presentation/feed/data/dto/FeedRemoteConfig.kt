package com.zenvitec.buzzad.benefit.presentation.feed.data.dto

import com.google.gson.annotations.SerializedName

/**
 * The feed's remote config as the server gives it; every part may be absent.
 */
data class FeedRemoteConfig(
    @SerializedName("auto_loading_enabled") val autoLoadingEnabled: Boolean? = null,
    @SerializedName("data") val data: FeedRequestData? = null,
    @SerializedName("filters") val filters: List<FeedFilterConfig>? = null,
    @SerializedName("tabs") val tabs: List<FeedTabConfig>? = null
)
