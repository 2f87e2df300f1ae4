package com.zenvitec.buzzad.benefit.di

import com.zenvitec.buzzad.benefit.core.unit.UnitManager

/**
 * What the SDK's parts share beyond the core: the units' settings.
 */
class BenefitBaseComponent {
    /**
     * One UnitManager per component; the settings themselves live in its shared companion map.
     */
    private val unitManager = UnitManager()

    fun unitManager(): UnitManager = unitManager
}
