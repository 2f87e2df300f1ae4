package com.zenvitec.buzzad.benefit.presentation.notification.bi

import com.zenvitec.lib.BuzzLog

/**
 * The push's events (sign-up started, push enabled).
 */
class PushEventTracker {
    enum class EventType {
        APP
    }

    enum class EventName {
        SETTING_STARTED,
        ENABLED
    }

    fun trackEvent(type: EventType, name: EventName) {
        BuzzLog.d(LOG_TAG, "trackEvent type=$type name=$name")
    }

    private companion object {
        const val LOG_TAG = "PushEventTracker"
    }
}
