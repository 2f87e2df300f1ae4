/*
 * Builds the foreground notification that keeps the Pop service running. It shows the config's
 * icon, title and text, and a tap opens the Pop for the given unit.
 */
package com.zenvitec.buzzad.benefit.pop.presentation;

import android.app.Notification;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.zenvitec.buzzad.benefit.pop.PopControlService;
import com.zenvitec.buzzad.benefit.pop.PopNotificationConfig;

/**
 * The Pop service a PopConfig names unless it names its own: an ongoing notification that opens
 * the Pop feed.
 */
public class DefaultPopControlService extends PopControlService {

    @Override
    protected Notification buildForegroundNotification(String unitId, PopNotificationConfig popNotificationConfig) {
        // Notification channels exist only from Android O (API 26); on older versions
        // NotificationCompat ignores the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannelIfNeeded();
        }
        // setOngoing keeps the user from swiping the notification away while the service runs. Low
        // priority and a hidden timestamp make it less prominent.
        return new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(popNotificationConfig.getSmallIconResId())
                .setContentTitle(popNotificationConfig.getTitle())
                .setContentText(popNotificationConfig.getText())
                .setContentIntent(getPopPendingIntent(unitId, this))
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setOngoing(true)
                .setShowWhen(false)
                .build();
    }
}
