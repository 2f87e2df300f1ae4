/*
 * A filter from the config: an optional name and the ad query it applies.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject

data class FeedFilterConfig(
    val name: String?,
    val adConfig: FeedRequestAdConfig,
)
