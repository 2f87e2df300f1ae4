package com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject

/**
 * The feed's remote config; allRequestData holds the main request and each tab's, in that order
 * (null where a part gives none).
 */
data class FeedRemoteConfig(
    val autoLoadingEnabled: Boolean,
    val feedRequestData: FeedRequestData?,
    val filters: List<FeedFilterConfig>?,
    val tabs: List<FeedTabConfig>?,
) {
    /**
     * Never empty: with no tabs it is [feedRequestData], and two tabs give three entries. It is
     * rebuilt on every read.
     */
    val allRequestData: List<FeedRequestData?>
        get() = listOf(feedRequestData) + (tabs?.map { it.data } ?: emptyList())
}
