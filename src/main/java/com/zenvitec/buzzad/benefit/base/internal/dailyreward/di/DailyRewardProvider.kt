/*
 * Builds a fresh repository on each call for the given unit, on a shared preferences file taken
 * from the SDK core's application context. BuzzAdBenefitBase.init must have run first, or
 * getInstance() is null.
 */
package com.zenvitec.buzzad.benefit.base.internal.dailyreward.di

import android.content.Context
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.data.DailyRewardRepositoryImpl
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.domain.repository.DailyRewardRepository

object DailyRewardProvider {
    fun getDailyRewardRepository(unitId: String): DailyRewardRepository = DailyRewardRepositoryImpl(
        unitId,
        BuzzAdBenefitBase.getInstance().core.applicationContext
            .getSharedPreferences("buzzad.benefit.daily-reward", Context.MODE_PRIVATE)
    )
}
