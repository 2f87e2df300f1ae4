package com.zenvitec.buzzad.benefit.core.models

/**
 * The push notification's texts as the server gives them (GET /api/v3/push_config): entries, each
 * for the hours of the day it lists.
 */
class PushRemoteConfig(val entries: List<PushRemoteConfigEntry>?) {

    /** The first entry that lists the hour (0-23), or null. */
    fun getPushRemoteConfigEntry(hour: Int): PushRemoteConfigEntry? =
        entries?.firstOrNull { it.hours?.contains(hour) == true }
}
