package com.zenvitec.dagger.base

/**
 * Where each part of the SDK registers the provider of its component, under the part's key
 * ("BuzzAdBenefit", "BuzzAdBenefit-pop"), for the others to look up.
 */
object Injection {
    /**
     * Registrations may come from several threads. ConcurrentHashMap throws on a null key or
     * value.
     */
    val providerMap: MutableMap<String, Any> = java.util.concurrent.ConcurrentHashMap()
}
