package com.zenvitec.buzzad.benefit.config

import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.notification.PushConfig

/**
 * The SDK's settings: the configs of the units the app uses and of the optional features it sets.
 */
class BuzzAdBenefitBaseConfig(
    val unitConfigs: List<UnitConfig>,
    private val featureConfigs: Map<ConfigurableFeature, Any>
) {

    /** The app's feed unit config (the first FeedConfig), or null. */
    val feedConfig: FeedConfig?
        get() = getUnitConfig(FeedConfig::class.java)

    /** The app's push config (the first PushConfig), or null. */
    val pushConfig: PushConfig?
        get() = getUnitConfig(PushConfig::class.java)

    /** The first unit config of the given class, or null. */
    fun <T : UnitConfig> getUnitConfig(unitConfigClass: Class<T>): T? =
        unitConfigs.firstOrNull { unitConfigClass.isInstance(it) }?.let { unitConfigClass.cast(it) }

    /** The unit config of the given class for the given unit, or null. */
    fun <T : UnitConfig> getUnitConfig(unitId: String, unitConfigClass: Class<T>): T? =
        unitConfigs.firstOrNull { unitConfigClass.isInstance(it) && it.unitId == unitId }?.let { unitConfigClass.cast(it) }

    /** The settings of a feature, or null when the app set none of that class. */
    fun <T> getFeatureConfig(feature: ConfigurableFeature, featureConfigClass: Class<T>): T? =
        featureConfigs[feature]?.takeIf { featureConfigClass.isInstance(it) }?.let { featureConfigClass.cast(it) }
}
