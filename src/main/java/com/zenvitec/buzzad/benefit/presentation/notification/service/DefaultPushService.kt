/*
 * Default foreground service for push. It builds its ongoing notification by first ensuring a
 * low-importance notification channel on API 26+. It then builds the notification on that channel
 * with app-level texts and a tap action that opens the feed.
 */
package com.zenvitec.buzzad.benefit.presentation.notification.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import com.zenvitec.buzzad.benefit.notification.R

/**
 * 기본 Push Service 입니다.
 */
class DefaultPushService : PushService() {
    /**
     * The first argument is the channel id, and it matches CHANNEL_ID so the notification posts to
     * this channel; the second argument is the visible channel name.
     */
    private fun createNotificationChannel(): NotificationChannel {
        val name = "PushService"
        val description = "PushService"

        // Low importance keeps the ongoing service notification silent, and badges are turned off
        // because it is not user content.
        val importance = NotificationManager.IMPORTANCE_LOW

        return NotificationChannel(name, description, importance).apply {
            setShowBadge(false)
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun ensureNotificationChannel() {
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Creating a channel whose id already exists does not fail, so this runs each time the
        // notification is built.
        notificationManager.createNotificationChannel(createNotificationChannel())
    }

    override fun buildForegroundNotification(context: Context): Notification {
        // Notification channels exist only from API 26, and the builder's channel id is ignored
        // below that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ensureNotificationChannel()
        }

        return NotificationCompat.Builder(context, CHANNEL_ID).apply {
            setSmallIcon(context.applicationInfo.icon)
            setContentTitle(context.getText(R.string.benefit_notiplus_default_service_title))
            setContentText(context.getText(R.string.benefit_notiplus_default_service_text))
            setContentIntent(feedPendingIntent)
            // Used only on pre-channel devices; on API 26+ the channel importance decides how the
            // notification is shown.
            priority = NotificationCompat.PRIORITY_LOW
            // Ongoing, so the user cannot swipe it away while the service runs in the foreground.
            setOngoing(true)
            setShowWhen(false)

            // Asks the system to show the notification at once instead of letting it defer display
            // on newer Android versions.
            setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
        }.build()
    }

    companion object {
        private const val CHANNEL_ID = "PushService"
    }
}
