/*
 * Builds and posts the push notification for one remote config entry. On Android O and later it
 * first registers the push channel with the importance from the push config. It then looks up the
 * feed unit's config to build a Benefit Hub intent, wraps that intent in a pending intent and
 * posts through NotificationManagerCompat. The push config's notification id serves both as the
 * pending intent's request code and as the notify id, so each post replaces the last one and
 * refreshes its tap action.
 */
package com.zenvitec.buzzad.benefit.presentation.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.models.PushRemoteConfigEntry
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint

/**
 * Posts the push notification under the config's id and icon with the entry's title and message;
 * a tap opens the Benefit Hub of the push's feed unit.
 */
class DefaultNotificationUpdater : NotificationUpdater {

    override fun update(context: Context, pushRemoteConfigEntry: PushRemoteConfigEntry, iconBitmap: Bitmap?, pushConfig: PushConfig) {
        // Channels exist only from Android O on, and the builder below names this channel, so it
        // is registered before posting; the id doubles as the channel's visible name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
                NotificationChannel(CHANNEL_ID, CHANNEL_ID, pushConfig.importance.channelImportance)
            )
        }
        val feedConfig = BuzzAdBenefitBase.getInstance().config.getUnitConfig(pushConfig.unitId, FeedConfig::class.java)
        // The context here need not be an activity, and starting an activity from outside one
        // needs NEW_TASK.
        val intent = FeedHandler.getBenefitHubIntent(context, feedConfig, EntryPoint(EntryPoint.Type.UNKNOWN))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // FLAG_UPDATE_CURRENT makes a pending intent with the same request code carry this
        // intent's extras, and Android 12 and later require a mutability flag such as
        // FLAG_IMMUTABLE.
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(pushConfig.iconResourceId)
            .setLargeIcon(iconBitmap)
            .setContentTitle(pushRemoteConfigEntry.title)
            .setContentText(pushRemoteConfigEntry.message)
            .setContentIntent(PendingIntent.getActivity(context, pushConfig.notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
            .setAutoCancel(true)
            .build()
        // Posting under the same id replaces the earlier notification instead of adding another.
        NotificationManagerCompat.from(context).notify(pushConfig.notificationId, notification)
    }

    private companion object {
        const val CHANNEL_ID = "BuzzAdPush"
    }
}
