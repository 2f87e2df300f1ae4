/*
 * Sets up the ad SDK and hands it the signed-in user. init builds one feed config from a string
 * resource and wraps it in a pop config with its notification icon. It passes both, with a default
 * push config, to the base SDK, then starts BenefitBI. setUserProfile reads the base SDK's auth
 * manager, so init has to run first. The outcome of a profile update reaches the listener on the
 * main thread.
 */
package com.zenvitec.sdk

import android.content.Context
import com.zenvitec.buzzad.benefit.BenefitBI
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitBaseConfig
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.core.network.ApiException
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.PopNotificationConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.fab.DefaultOptInAndShowPopButtonHandler
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.notification.PushConfig
import com.zenvitec.lib.BuzzLog
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Calendar

/**
 * The app's way into the SDK: init from the Application at start, then the user's profile.
 */
object ZenvitecSdk {
    private const val TAG = "ZenvitecSdk"

    @JvmStatic
    fun init(context: Context, appId: String) {
        // This one config object serves the feed and, through the pop builder below, the pop, so
        // both share one unit id.
        val feedConfig = FeedConfig(
            context.getString(R.string.zenvitec_feed_unit_id),
            optInAndShowPopButtonHandlerClass = DefaultOptInAndShowPopButtonHandler::class.java
        )
        val popConfig = PopConfig.Builder(feedConfig)
            .popNotificationConfig(PopNotificationConfig.Builder(context).smallIconResId(R.drawable.bz_pop_icon).build())
            .build()
        BuzzAdBenefitBase.init(context, appId, BuzzAdBenefitBaseConfig(listOf(feedConfig, popConfig, PushConfig.Builder().build()), emptyMap()))
        BenefitBI.init(context, appId)
    }

    /**
     * Puts the user into the SDK (the age as a birth year, 0 when not given) and opens the user's
     * session; a null user id logs the user out. The two references are not read (the app passes
     * null).
     */
    @JvmStatic
    fun setUserProfile(
        userId: String?,
        gender: UserProfile.Gender?,
        age: Int?,
        @Suppress("UNUSED_PARAMETER") reserved1: Any?,
        @Suppress("UNUSED_PARAMETER") reserved2: Any?,
        listener: ZenvitecSetUserProfileListener
    ) {
        val authManager = BuzzAdBenefitBase.getInstance().core.authManager
        // A null id clears the profile and calls loggedOut at once; no other callback runs.
        if (userId == null) {
            authManager.setUserProfile(null)
            listener.loggedOut()
            return
        }
        // Age 30 gives the current calendar year minus 30, and a null age gives 0.
        val birthYear = if (age == null) 0 else Calendar.getInstance().get(Calendar.YEAR) - age
        authManager.setUserProfile(UserProfile(userId, gender, birthYear))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Both success callbacks run in this order, and only after the profile update
                // completes.
                listener.onSessionReady()
                listener.loggedIn()
            }, { error ->
                BuzzLog.e(TAG, "setUserProfile failed", error)
                // Failures map by name: an ApiException's error type name is looked up in the
                // listener's ErrorType, and any other error becomes UNKNOWN.
                val type = (error as? ApiException)?.errorType?.name ?: ZenvitecSetUserProfileListener.ErrorType.UNKNOWN.name
                listener.onFailure(ZenvitecSetUserProfileListener.ErrorType.valueOf(type))
            })
    }
}
