package com.zenvitec.buzzad.benefit.pop.receiver

import android.content.Context
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.pop.restart.StartServiceUseCase
import com.zenvitec.lib.rxbus.RxBus
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Starts the Pop service again once the user's session is open (a user signs in after the app
 * started), if the Pop is on: the SDK publishes the new UserProfile on its bus then.
 */
class BuzzAdPopSessionReadyReceiver(
    private val context: Context,
    @Suppress("UNUSED_PARAMETER") unitId: String,
    @Suppress("UNUSED_PARAMETER") userProfile: UserProfile?
) {
    fun register() {
        // Every UserProfile published starts the service again. The empty error handler keeps a
        // bus error from being rethrown as an unhandled RxJava error.
        RxBus.register(UserProfile::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ StartServiceUseCase().execute(context, true) }, {})
    }
}
