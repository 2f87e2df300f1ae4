/*
 * Shows the pop again, but only when a PopConfig exists and the pop component reports the pop
 * enabled with permission; with no PopConfig it returns without doing anything.
 */
package com.zenvitec.buzzad.benefit.pop.restart

import android.content.Context
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.di.PopComponentProvider
import com.zenvitec.dagger.base.Injection
import com.zenvitec.lib.BuzzLog

class ReshowPopUseCase {
    private val logTag = "ReshowPopUseCase"

    fun execute(context: Context) {
        try {
            val popConfig: PopConfig = BuzzAdBenefitBase.getInstance().config.getUnitConfig(
                PopConfig::class.java) ?: return
            val popComponentProvider =
                Injection.providerMap["BuzzAdBenefit-pop"] as PopComponentProvider?
                    ?: throw IllegalStateException("BuzzAdBenefit must be initialized first")
            val popComponent = popComponentProvider.getPopComponent(context, popConfig.unitId)
            val isPopEnabled = popComponent.popOptInManager().isPopEnabledAndHasPermission(context)
            if (isPopEnabled) {
                popComponent.showPopUseCase().showPop()
            }
        } catch (illegalStateException: IllegalStateException) {
            BuzzLog.e(logTag, illegalStateException)
        }
    }
}
