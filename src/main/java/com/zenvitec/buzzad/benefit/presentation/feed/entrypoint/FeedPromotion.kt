package com.zenvitec.buzzad.benefit.presentation.feed.entrypoint

/**
 * What a feed promotion shows (resource ids) and where it is placed.
 */
data class FeedPromotion(
    val creativeId: Int,
    val publisherIconId: Int,
    val titleId: Int,
    val titleWithBaseRewardId: Int?,
    val description: String?,
    val ctaId: Int,
    val ctaWithBaseRewardId: Int,
    val fromPlacementType: PlacementType,
    val fromUnitId: String
)
