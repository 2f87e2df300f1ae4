/*
 * Every constructor parameter has a default, so Kotlin emits a no-argument constructor that Gson
 * uses. Keys absent from the answer keep these defaults, for example attendedDays 0 and an empty
 * notice list.
 */
package com.zenvitec.buzzad.benefit.base.internal.dailyreward.domain.model

import com.google.gson.annotations.SerializedName

/**
 * A unit's daily reward (check-in) as the server gives it: the entry point's state and the
 * attendance details.
 */
data class DailyReward(
    @SerializedName("entry_point") val entryPoint: EntryPoint = EntryPoint(),
    @SerializedName("details") val details: Details = Details()
) {
    /**
     * Nested objects are built by Gson the same way, so a missing entry_point yields EntryPoint()
     * with null texts and isAttended false.
     */
    data class EntryPoint(
        @SerializedName("reward_callback") val rewardCallback: String? = null,
        @SerializedName("is_attended") val isAttended: Boolean = false,
        @SerializedName("description") val description: String? = null
    )

    data class Details(
        @SerializedName("attendance_result_message") val attendanceResultMessage: String = "",
        @SerializedName("reward_point_amount") val rewardPointAmount: Int = 0,
        @SerializedName("attended_days") val attendedDays: Int = 0,
        @SerializedName("max_attendable_days") val maxAttendableDays: Int = 0,
        @SerializedName("description") val description: String? = null,
        @SerializedName("tooltip_message") val tooltipMessage: String? = null,
        @SerializedName("notice") val notice: List<String> = emptyList()
    )
}
