/*
 * Posts a plain reward notification. On Android O and later it registers the reward channel at
 * default importance. It builds the notification from the config's icon, title and message and
 * posts it under the caller's id, which replaces any earlier one with that id. The channel is
 * separate from the push channel, and no tap action is attached.
 */
package com.zenvitec.buzzad.benefit.presentation.notification.usecase

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.zenvitec.buzzad.benefit.presentation.notification.RewardNotificationConfig

/**
 * Posts the reward notification under the given id.
 */
class ShowRewardNotificationUseCase {

    fun execute(context: Context, notificationConfig: RewardNotificationConfig, notificationId: Int) {
        // The channel must exist before a notification naming it is posted on Android O and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
                NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(notificationConfig.iconResourceId)
            .setContentTitle(notificationConfig.title)
            .setContentText(notificationConfig.message)
            .setAutoCancel(true)
            .build()
        NotificationManagerCompat.from(context).notify(notificationId, notification)
    }

    private companion object {
        const val CHANNEL_ID = "BuzzAdReward"
    }
}
