/*
 * The Builder starts from defaults: id 5001 and texts read from the context's strings. Each field
 * can be overridden by chained calls, and build creates the config, whose fields are read-only.
 */
package com.zenvitec.buzzad.benefit.pop

import android.content.Context
import androidx.annotation.DrawableRes

/**
 * The Pop service's ongoing notification: its id, icon and texts.
 */
class PopNotificationConfig private constructor(
    val notificationId: Int,
    @DrawableRes val smallIconResId: Int,
    val title: String,
    val text: String
) {
    class Builder(context: Context) {
        private var notificationId = DEFAULT_NOTIFICATION_ID
        /**
         * Stays 0 unless smallIconResId is called, and build passes it on as it is.
         */
        private var smallIconResId = 0
        /**
         * The title is formatted with the Pop's name, so both strings are read when the Builder is
         * made, not at build.
         */
        private var title = context.getString(R.string.bz_pop_notification_title, context.getString(R.string.bz_pop_name))
        private var text = context.getString(R.string.bz_pop_notification_text)

        /**
         * Each setter returns the Builder through apply, so calls can be chained.
         */
        fun notificationId(notificationId: Int) = apply { this.notificationId = notificationId }

        fun smallIconResId(@DrawableRes smallIconResId: Int) = apply { this.smallIconResId = smallIconResId }

        fun title(title: String) = apply { this.title = title }

        fun text(text: String) = apply { this.text = text }

        fun build() = PopNotificationConfig(notificationId, smallIconResId, title, text)
    }

    private companion object {
        const val DEFAULT_NOTIFICATION_ID = 5001
    }
}
