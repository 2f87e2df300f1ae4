package com.zenvitec.bi.data.model

import com.google.gson.annotations.SerializedName

/** The answer of /api/init_sdk. */
data class AppData(
    @SerializedName("event_guid") val eventGuid: String?,
    @SerializedName("period") val period: Long,
)
