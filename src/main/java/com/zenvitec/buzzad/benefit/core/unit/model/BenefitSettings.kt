package com.zenvitec.buzzad.benefit.core.unit.model

import com.google.gson.annotations.SerializedName

/**
 * A unit's feed settings from the server; UnitManager keeps one per unit and updates it in place,
 * so its holders see each fetch.
 */
class BenefitSettings {
    /**
     * Names follow the server's JSON keys, and a missing key keeps the Kotlin default.
     */
    @SerializedName("banner_active")
    var isBannerActive = false

    @SerializedName("banner_first_position")
    var bannerFirstPosition = 0

    @SerializedName("banner_ratio")
    var bannerRatio = 0
}
