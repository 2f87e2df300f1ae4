/*
 * One tab's optional name, filters and request data. FeedRemoteConfig.allRequestData collects the
 * request data.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject

data class FeedTabConfig(
    val name: String?,
    val data: FeedRequestData?,
    val filters: List<FeedFilterConfig>?,
)
