/*
 * Gson shapes for a filter's ad request: query_params nests lists of revenue types, categories and
 * CPS categories, each null when the JSON leaves it out.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.dto

import com.google.gson.annotations.SerializedName

data class FeedRequestAdConfig(
    @SerializedName("query_params") val queryParams: FeedAdQueryParams? = null
)

data class FeedAdQueryParams(
    @SerializedName("revenue_types") val revenueTypes: List<String>? = null,
    @SerializedName("categories") val categories: List<String>? = null,
    @SerializedName("cps_categories") val cpsCategories: List<String>? = null
)
