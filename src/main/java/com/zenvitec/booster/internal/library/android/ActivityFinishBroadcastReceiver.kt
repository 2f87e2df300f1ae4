package com.zenvitec.booster.internal.library.android

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Finishes its activity on any broadcast it is registered for.
 */
class ActivityFinishBroadcastReceiver(private val activity: Activity) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // The intent's content is ignored. Whoever registers this receiver decides which
        // broadcasts end the activity.
        activity.finish()
    }
}
