package com.zenvitec.buzzad.benefit.pop

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zenvitec.buzzad.benefit.pop.restart.ReshowPopUseCase

/**
 * The Pop service's receiver of the device's unlock: the Pop shows again (its preview when the
 * interval allows).
 */
open class PopReceiver(private val context: Context, @Suppress("UNUSED_PARAMETER") unitId: String) : BroadcastReceiver() {
    /**
     * Only ACTION_USER_PRESENT reshows; any other action delivered here is ignored.
     */
    override fun onReceive(context: Context, intent: Intent) {
        if (Intent.ACTION_USER_PRESENT == intent.action) {
            // Uses the context given at construction, not the one passed to onReceive.
            ReshowPopUseCase().execute(this.context)
        }
    }
}
