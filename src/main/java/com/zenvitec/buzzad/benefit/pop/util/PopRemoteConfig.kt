/*
 * Holds pop settings read from the unit's remote config and from fetched benefit settings in one
 * shared instance. init stores the unit id and triggers update. Until then, every getter returns
 * its fallback (the passed default, 0, false or an empty string) without touching the remote
 * config. update refreshes the remote config and fetches BenefitSettings asynchronously, so values
 * read right after init may still be old or default.
 */
package com.zenvitec.buzzad.benefit.pop.util

import android.annotation.SuppressLint
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.unit.model.BenefitSettings
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.config.RemoteConfig
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlin.math.round

class PopRemoteConfig private constructor() {

    /**
     * Null until a fetch succeeds; until then getBenefitSettings hands back a new default
     * BenefitSettings on each call.
     */
    private var benefitSettings: BenefitSettings? = null

    private lateinit var unitId: String

    private val logTag = "PopRemoteConfig"

    private val disposables = CompositeDisposable()

    private val currentRemoteConfig: RemoteConfig
        get() = BuzzAdBenefitBase.getInstance().getRemoteConfig(unitId)

    private val isInitialized: Boolean
        get() = this::unitId.isInitialized

    fun getBaseReward(baseReward: Int): Int {
        if (!isInitialized) {
            return baseReward
        }

        val multiplier: Double = currentRemoteConfig.getDouble("buzzad_pop_base_reward_multiplier", 1.0)
        // round sends ties to the even integer: multiplier 1.5 with baseReward 5 gives 7.5 and
        // returns 8, while with baseReward 3 it gives 4.5 and returns 4.
        return round(multiplier * baseReward).toInt()
    }

    fun getBenefitSettings(): BenefitSettings = benefitSettings ?: BenefitSettings()

    fun getCustomPreviewMessageEnabled(): Boolean {
        if (!isInitialized) return false
        return currentRemoteConfig.getBoolean("buzzad_pop_custom_preview_message_enabled", false)
    }

    fun getPopFrequencyMaxInterval(): Long {
        if (!isInitialized) return 0
        // The remote value is in minutes and is converted to milliseconds: 5 becomes 300000.
        return 60 * 1000 * currentRemoteConfig.getLong(
            "buzzad_pop_frequency_max_interval_min", 0
        )
    }

    fun getPopFrequencyMinAdsCount(): Long {
        if (!isInitialized) return 0
        return currentRemoteConfig.getLong("buzzad_pop_frequency_min_ads_count", 0)
    }

    fun getPopFrequencyMinInterval(): Long {
        if (!isInitialized) return 0
        return 60 * 1000 * currentRemoteConfig.getLong(
            "buzzad_pop_frequency_min_interval_min", 0
        )
    }

    fun getPopTutorialUrl(): String {
        if (!isInitialized) return ""
        return currentRemoteConfig.getString("buzzad_pop_tutorial_url", "")
    }

    fun getPreviewInterval(defaultValueInMillis: Long): Long {
        if (!isInitialized) return defaultValueInMillis
        return 60 * 1000 * currentRemoteConfig.getLong(
            "buzzad_pop_preview_interval_min", defaultValueInMillis / 60 / 1000
        )
    }

    fun init(unitId: String) {
        this.unitId = unitId
        update()
    }

    fun update() {
        if (!isInitialized) return

        // Fetches run only when the remote config reports it needs an update or no settings have
        // been stored yet; a failed fetch leaves benefitSettings null, so the next update tries
        // again.
        if (currentRemoteConfig.isUpdateRequired || benefitSettings == null) {
            disposables.add(
                currentRemoteConfig.update()
                    .onErrorComplete()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {},
                        {
                            BuzzLog.e(logTag, it)
                        }
                    )
            )
            disposables.add(
                BuzzAdBenefitBase.getInstance().benefitBaseComponent.unitManager()
                    .fetchBenefitSettings(unitId)
                    .doOnSuccess {
                        benefitSettings = it
                    }
                    .doOnError { error ->
                        BuzzLog.e(logTag, "Failure to fetch unit Settings", error)
                    }
                    .subscribe(
                        {},
                        {
                            BuzzLog.e(logTag, it)
                        }
                    )
            )
        }
    }

    companion object {
        const val DEFAULT_PROMOTION_POP_SHOW_INTERVAL = 5L
        const val DEFAULT_PROMOTION_POP_FIRST_SHOW_THRESHOLD = 3L

        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: PopRemoteConfig? = null

        @JvmStatic
        fun getInstance(): PopRemoteConfig {
            // The lock is taken on every call, so two threads calling getInstance never create
            // separate instances.
            synchronized(this) {
                var localInstance = instance
                if (localInstance == null) {
                    localInstance = PopRemoteConfig()
                    instance = localInstance
                }
                return localInstance
            }
        }

        @JvmStatic
        fun setInstance(popRemoteConfig: PopRemoteConfig) {
            instance = popRemoteConfig
        }
    }
}
