package com.zenvitec.buzzad.benefit.presentation.notification

import androidx.annotation.DrawableRes
import com.zenvitec.buzzad.benefit.notification.R

/**
 * The notification that tells the user of a reward (BuzzAdPush.showRewardNotification).
 */
class RewardNotificationConfig @JvmOverloads constructor(
    val title: String,
    val message: String,
    @DrawableRes val iconResourceId: Int = R.drawable.benefit_notiplus_icon_alarm_clock
)
