package com.zenvitec.buzzad.benefit.core.unit

import com.google.gson.Gson
import com.zenvitec.buzzad.benefit.core.ad.AdServer
import com.zenvitec.buzzad.benefit.core.unit.model.BenefitSettings
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps each unit's BenefitSettings (defaults until fetched) and fetches them from the server
 * (GET /api/v3/benefit_settings). The settings are kept per process, as FeedItemLoaderManager
 * keeps the first UnitManager it is given.
 */
class UnitManager {

    /**
     * getOrPut on a ConcurrentMap keeps one instance per unit, even when threads race.
     */
    fun getBenefitSettings(unitId: String): BenefitSettings =
        benefitSettings.getOrPut(unitId) { BenefitSettings() }

    fun fetchBenefitSettings(unitId: String): Single<BenefitSettings> = Single.fromCallable {
        val fetched = Gson().fromJson(
            AdServer.get("/api/v3/benefit_settings", mapOf("unit_id" to unitId)),
            BenefitSettings::class.java
        )
        // Copied into the kept instance instead of replacing it, so holders of the old object see
        // the new values.
        getBenefitSettings(unitId).apply {
            isBannerActive = fetched.isBannerActive
            bannerFirstPosition = fetched.bannerFirstPosition
            bannerRatio = fetched.bannerRatio
        }
    }.subscribeOn(Schedulers.io())

    private companion object {
        // Kept in the companion, so every UnitManager shares the same settings.
        val benefitSettings = ConcurrentHashMap<String, BenefitSettings>()
    }
}
