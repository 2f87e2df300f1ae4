/*
 * Holds the ad query params that a request or a filter uses.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject

data class FeedRequestAdConfig(
    val queryParams: FeedAdQueryParamsConfig,
)
