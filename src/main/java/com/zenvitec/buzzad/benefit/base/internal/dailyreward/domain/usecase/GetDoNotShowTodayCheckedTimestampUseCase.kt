/*
 * Returns the stored do-not-show-today time for the repository's unit, read synchronously;
 * DailyRewardRepositoryImpl gives 0 when it was never set.
 */
package com.zenvitec.buzzad.benefit.base.internal.dailyreward.domain.usecase

import com.zenvitec.buzzad.benefit.base.internal.dailyreward.domain.repository.DailyRewardRepository

class GetDoNotShowTodayCheckedTimestampUseCase(private val dailyRewardRepository: DailyRewardRepository) {
    operator fun invoke(): Long = dailyRewardRepository.getDoNotShowTodayCheckedTimestamp()
}
