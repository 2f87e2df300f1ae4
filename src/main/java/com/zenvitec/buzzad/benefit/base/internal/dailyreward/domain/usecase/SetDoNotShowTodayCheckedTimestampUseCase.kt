/*
 * Stores the given time as the unit's do-not-show-today mark; DailyRewardRepositoryImpl writes it
 * asynchronously with SharedPreferences apply.
 */
package com.zenvitec.buzzad.benefit.base.internal.dailyreward.domain.usecase

import com.zenvitec.buzzad.benefit.base.internal.dailyreward.domain.repository.DailyRewardRepository

class SetDoNotShowTodayCheckedTimestampUseCase(private val dailyRewardRepository: DailyRewardRepository) {
    operator fun invoke(timestamp: Long) {
        dailyRewardRepository.setDoNotShowTodayCheckedTimestamp(timestamp)
    }
}
