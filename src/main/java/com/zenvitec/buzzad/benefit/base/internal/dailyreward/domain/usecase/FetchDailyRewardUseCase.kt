/*
 * Keeps the daily reward repository it is built with.
 */
package com.zenvitec.buzzad.benefit.base.internal.dailyreward.domain.usecase

import com.zenvitec.buzzad.benefit.base.internal.dailyreward.domain.repository.DailyRewardRepository

class FetchDailyRewardUseCase(private val dailyRewardRepository: DailyRewardRepository)
