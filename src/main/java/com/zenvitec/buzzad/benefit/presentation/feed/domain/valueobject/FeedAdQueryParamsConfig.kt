/*
 * Ad query filters, each list nullable, so readers must handle its absence.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject

data class FeedAdQueryParamsConfig(
    val revenueTypes: List<String>?,
    val categories: List<String>?,
    val cpsCategories: List<String>?,
)
