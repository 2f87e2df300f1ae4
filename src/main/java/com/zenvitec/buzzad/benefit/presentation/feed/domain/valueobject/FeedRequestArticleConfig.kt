/*
 * A single flag saying whether articles are enabled for a request.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject

data class FeedRequestArticleConfig(
    val enabled: Boolean,
)
