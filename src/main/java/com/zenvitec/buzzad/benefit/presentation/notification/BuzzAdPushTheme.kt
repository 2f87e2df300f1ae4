package com.zenvitec.buzzad.benefit.presentation.notification

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.zenvitec.buzzad.benefit.notification.R

/**
 * The look of the push's dialogs: a logo in place of the sample notification (DEFAULT_LOGO keeps
 * the sample), the sample's reward icon and the button colours (null: the primary colour).
 */
class BuzzAdPushTheme @JvmOverloads constructor(
    @DrawableRes val registerLogoImage: Int = DEFAULT_LOGO,
    @DrawableRes val unregisterLogoImage: Int = DEFAULT_LOGO,
    @DrawableRes val rewardIcon: Int = R.drawable.benefit_notiplus_icon_alarm_clock,
    @ColorRes val colorConfirm: Int? = null,
    @ColorRes val colorCancel: Int? = null
) {
    /**
     * Resolved against the given context on each call, so it follows that context's configuration.
     */
    @ColorInt
    fun colorPrimary(context: Context): Int = ContextCompat.getColor(context, R.color.benefit_notiplus_primary)

    companion object {
        // Resource id 0 (Resources.ID_NULL) is never a real drawable, so it can stand for keeping
        // the sample.
        const val DEFAULT_LOGO = 0

        @JvmStatic
        fun getDefault(): BuzzAdPushTheme = BuzzAdPushTheme()
    }
}
