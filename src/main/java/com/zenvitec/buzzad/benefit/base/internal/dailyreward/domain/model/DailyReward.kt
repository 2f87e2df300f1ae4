package com.zenvitec.buzzad.benefit.base.internal.dailyreward.domain.model

import com.google.gson.annotations.SerializedName

/**
 * A unit's daily reward (check-in) as the server gives it.
 */
data class DailyReward(
    @SerializedName("entry_point") val entryPoint: EntryPoint?
) {
    data class EntryPoint(
        @SerializedName("reward_callback") val rewardCallback: String?
    )
}
