/*
 * Passes the reward callback to the repository's attendance request. The emitted DailyReward is
 * the server's answer, which DailyRewardRepositoryImpl also keeps as its cache.
 */
package com.zenvitec.buzzad.benefit.base.internal.dailyreward.domain.usecase

import com.zenvitec.buzzad.benefit.base.internal.dailyreward.domain.model.DailyReward
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.domain.repository.DailyRewardRepository
import io.reactivex.Single

class RequestDailyRewardAttendanceUseCase(private val dailyRewardRepository: DailyRewardRepository) {
    operator fun invoke(rewardCallback: String): Single<DailyReward> = dailyRewardRepository.requestAttendance(rewardCallback)
}
