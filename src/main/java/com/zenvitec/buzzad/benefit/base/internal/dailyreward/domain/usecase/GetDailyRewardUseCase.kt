/*
 * Invoked like a function, it returns the repository's server fetch, which in
 * DailyRewardRepositoryImpl runs on an io thread and refreshes the cache.
 */
package com.zenvitec.buzzad.benefit.base.internal.dailyreward.domain.usecase

import com.zenvitec.buzzad.benefit.base.internal.dailyreward.domain.model.DailyReward
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.domain.repository.DailyRewardRepository
import io.reactivex.Single

class GetDailyRewardUseCase(private val dailyRewardRepository: DailyRewardRepository) {
    operator fun invoke(): Single<DailyReward> = dailyRewardRepository.getDailyReward()
}
