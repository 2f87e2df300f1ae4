package com.zenvitec.buzzad.benefit.core.reward.domain.model

/**
 * The reward a user gets for opening a unit's feed.
 */
data class BaseReward(val amount: Int)
