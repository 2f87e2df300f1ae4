package com.zenvitec.buzzad.benefit.pop.preview.domain.model

import com.google.gson.annotations.SerializedName

/**
 * The preview message the server sets for a unit and how many times a day it may show.
 */
data class CustomPreviewMessageConfig(
    val message: String?,
    @SerializedName("frequency_cap") val frequencyCap: Int
)
