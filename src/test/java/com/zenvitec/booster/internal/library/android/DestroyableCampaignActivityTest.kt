/*
 * Checks that a campaign activity subclass finishes when the finish broadcast arrives, and that
 * after destruction no finish receiver stays registered.
 */
package com.zenvitec.booster.internal.library.android

import android.content.Intent
import android.os.Looper
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A campaign screen of the booster, as a campaign's activity extends it. */
@RunWith(RobolectricTestRunner::class)
class DestroyableCampaignActivityTest {
    /**
     * A minimal subclass that supplies only the campaign id.
     */
    class CampaignActivity : DestroyableCampaignActivity() {
        override val buzzBoosterCampaignId = "campaign-1"
    }

    @Test
    fun campaignActivityFinishesOnTheBoosterBroadcast() {
        val app = RuntimeEnvironment.getApplication()
        val controller = Robolectric.buildActivity(CampaignActivity::class.java).setup()
        val activity = controller.get()

        // Limited to the app's package so it reaches the receiver registered inside the app.
        app.sendBroadcast(Intent("BUZZ_BOOSTER_FINISH_ACTIVITY").setPackage(app.packageName))
        // The broadcast is delivered on the main looper, which must be idled before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)

        controller.pause().stop().destroy()
        // Destroying the activity leaves no ActivityFinishBroadcastReceiver registered.
        assertTrue(shadowOf(app).registeredReceivers.none { it.broadcastReceiver is ActivityFinishBroadcastReceiver })
    }
}
