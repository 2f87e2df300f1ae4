/*
 * Holds one ad as AdsLoader parses it from the server's JSON, with zero, false or null for fields
 * the answer lacks. RewardStatus names only RECEIVED, and any other status is kept as null.
 */
package com.zenvitec.buzzad.benefit.core.models

/**
 * One ad as the server gives it.
 */
data class Ad(
    val id: Long,
    val revenueType: String?,
    val adnetworkCampaignType: AdnetworkCampaignType,
    val reward: Int,
    val product: Product?,
    val title: String? = null,
    val description: String? = null,
    val callToAction: String? = null,
    val landingUrl: String? = null,
    val isActionTypeForClient: Boolean = false,
    val actionReward: Int = 0,
    val rewardStatus: RewardStatus? = null,
    val creative: Creative? = null
) {
    enum class RewardStatus { RECEIVED }
}
