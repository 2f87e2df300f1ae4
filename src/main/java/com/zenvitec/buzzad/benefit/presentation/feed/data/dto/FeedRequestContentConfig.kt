/*
 * Gson shape with one enabled flag, null when the JSON has no such field.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.dto

import com.google.gson.annotations.SerializedName

data class FeedRequestContentConfig(
    @SerializedName("enabled") val enabled: Boolean? = null
)
