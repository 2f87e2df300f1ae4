package com.zenvitec.buzzad.benefit.core.ad

/**
 * The server path an ad request goes to.
 */
enum class RequestTarget(val path: String) {
    /**
     * AdServer appends this path to the base server url.
     */
    V3_ADS("/api/v3/ads");

    companion object {
        /** The target with this path; an unknown path falls back to V3_ADS. */
        fun map(path: String): RequestTarget = values().firstOrNull { it.path == path } ?: V3_ADS
    }
}
