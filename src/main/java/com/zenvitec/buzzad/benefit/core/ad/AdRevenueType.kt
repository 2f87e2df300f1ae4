package com.zenvitec.buzzad.benefit.core.ad

/**
 * Revenue types with their names on the wire; EXCPS asks for everything but CPS.
 */
enum class AdRevenueType(val value: String) {
    /**
     * The wire name lives in value, so renaming a constant leaves requests unchanged.
     */
    CPS("CPS"),
    EXCPS("EXCPS")
}
