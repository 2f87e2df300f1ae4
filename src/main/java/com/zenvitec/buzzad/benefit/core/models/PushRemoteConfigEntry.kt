package com.zenvitec.buzzad.benefit.core.models

/**
 * The notification of some hours of the day: its title, its message and the URL of its icon (may
 * be null).
 */
class PushRemoteConfigEntry(
    val hours: List<Int>?,
    val title: String?,
    val message: String?,
    val icon: String?
)
