/*
 * Ties a campaign screen's lifetime to a broadcast receiver, which is created and registered in
 * onCreate and unregistered in onDestroy, while onStart and onStop flip a visibility flag that
 * other code can read.
 */
package com.zenvitec.booster.internal.library.android

import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle

/**
 * Activity that tracks whether it is visible to the user and registers a receiver
 * for the Buzz Booster finish-activity broadcast while it exists.
 */
abstract class DestroyableCampaignActivity : DestroyableAppCompatActivity() {
    abstract val buzzBoosterCampaignId: String
    var isVisibleToUser: Boolean = false

    private var finishReceiver: ActivityFinishBroadcastReceiver? = null

    private fun registerFinishReceiver() {
        finishReceiver = ActivityFinishBroadcastReceiver(this)
        val filter =
            IntentFilter().apply {
                addAction("BUZZ_BOOSTER_FINISH_ACTIVITY")
            }

        // From Android 13 a receiver registered at runtime must state whether it is exported;
        // marking it not exported means only broadcasts from this app reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(finishReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(finishReceiver, filter)
        }
    }

    private fun unregisterFinishReceiver() {
        // The null check makes a second call do nothing, and clearing the field afterwards keeps
        // the same receiver from being unregistered twice.
        finishReceiver?.run {
            unregisterReceiver(finishReceiver)
            finishReceiver = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerFinishReceiver()
    }

    override fun onDestroy() {
        unregisterFinishReceiver()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        isVisibleToUser = true
    }

    override fun onStop() {
        super.onStop()
        isVisibleToUser = false
    }
}
