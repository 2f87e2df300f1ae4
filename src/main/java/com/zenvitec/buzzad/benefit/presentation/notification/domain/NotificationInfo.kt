package com.zenvitec.buzzad.benefit.presentation.notification.domain

import android.graphics.Bitmap
import com.zenvitec.buzzad.benefit.core.models.PushRemoteConfigEntry
import com.zenvitec.buzzad.benefit.core.models.UserProfile

/**
 * What one run of the notification worker gathers for its notification.
 */
class NotificationInfo(val userProfile: UserProfile?) {
    /**
     * Both start null; a null iconBitmap posts with no large icon.
     */
    var pushRemoteConfigEntry: PushRemoteConfigEntry? = null
    var iconBitmap: Bitmap? = null
}
