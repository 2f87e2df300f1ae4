package com.zenvitec.buzzad.benefit.config

/**
 * Optional features whose settings the app may hand to the SDK's config.
 */
enum class ConfigurableFeature {
    /**
     * The key into featureConfigs; getFeatureConfig checks the value's class.
     */
    EXTAUTH_PROVIDER
}
