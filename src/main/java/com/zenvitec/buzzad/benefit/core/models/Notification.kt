package com.zenvitec.buzzad.benefit.core.models

import android.app.NotificationManager

/**
 * Settings of the notifications the SDK posts.
 */
class Notification {
    /** How strongly a notification channel interrupts the user. */
    enum class Importance(val channelImportance: Int) {
        /**
         * Carries the platform's NotificationManager importance constant.
         */
        Default(NotificationManager.IMPORTANCE_DEFAULT)
    }
}
