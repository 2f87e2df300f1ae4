/*
 * Gson shape of one named filter; data holds its ad query parameters, and either field is null
 * when the JSON lacks it.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.dto

import com.google.gson.annotations.SerializedName

data class FeedFilterConfig(
    @SerializedName("name") val name: String? = null,
    @SerializedName("data") val data: FeedRequestAdConfig? = null
)
