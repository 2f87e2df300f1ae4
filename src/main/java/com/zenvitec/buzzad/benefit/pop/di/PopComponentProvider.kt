package com.zenvitec.buzzad.benefit.pop.di

import android.content.Context
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.util.PopRemoteConfig

/**
 * Builds and keeps the Pop's graph of each Pop unit; the SDK's init registers it under
 * "BuzzAdBenefit-pop". The first graph starts the Pop's remote config for its unit.
 */
class PopComponentProvider(private val appId: String) {
    private val components = HashMap<String, PopComponent>()

    @Synchronized
    fun getPopComponent(context: Context, unitId: String): PopComponent = components.getOrPut(unitId) {
        val popConfig = BuzzAdBenefitBase.getInstance().config.getUnitConfig(unitId, PopConfig::class.java)
            ?: throw IllegalStateException("No PopConfig for unit $unitId")
        if (components.isEmpty()) {
            PopRemoteConfig.getInstance().init(unitId)
        }
        DaggerPopComponent.factory().create(context.applicationContext, appId, unitId, popConfig)
    }
}
