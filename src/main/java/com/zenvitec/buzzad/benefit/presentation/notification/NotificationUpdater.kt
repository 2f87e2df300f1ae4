/*
 * Implementations get the chosen remote entry, an optional large-icon bitmap and the push config
 * that supplies the ids and the small icon.
 */
package com.zenvitec.buzzad.benefit.presentation.notification

import android.content.Context
import android.graphics.Bitmap
import com.zenvitec.buzzad.benefit.core.models.PushRemoteConfigEntry

/**
 * Posts (or replaces) the push notification.
 */
interface NotificationUpdater {
    fun update(context: Context, pushRemoteConfigEntry: PushRemoteConfigEntry, iconBitmap: Bitmap?, pushConfig: PushConfig)
}
