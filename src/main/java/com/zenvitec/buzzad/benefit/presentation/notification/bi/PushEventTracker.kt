package com.zenvitec.buzzad.benefit.presentation.notification.bi

import com.zenvitec.buzzad.benefit.BenefitBI
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase

/**
 * The push's events (sign-up started, push enabled), to BI under the push's unit.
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
        // Kotlin's lowercase() ignores the locale, so SETTING_STARTED is always sent as
        // setting_started. unitId is null when there is no push config.
        BenefitBI.trackEvent(BuzzAdBenefitBase.getInstance().config.pushConfig?.unitId, type.name.lowercase(), name.name.lowercase(), null)
    }
}
