/*
 * Per-unit daily reward access. The two server calls emit a DailyReward, while the cache check and
 * the do-not-show timestamp are synchronous.
 */
package com.zenvitec.buzzad.benefit.base.internal.dailyreward.domain.repository

import com.zenvitec.buzzad.benefit.base.internal.dailyreward.domain.model.DailyReward
import io.reactivex.Single

interface DailyRewardRepository {
    fun getDailyReward(): Single<DailyReward>

    fun requestAttendance(rewardCallback: String): Single<DailyReward>

    fun hasDailyRewardCache(): Boolean

    fun getDoNotShowTodayCheckedTimestamp(): Long

    fun setDoNotShowTodayCheckedTimestamp(timestamp: Long)
}
