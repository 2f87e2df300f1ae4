/*
 * Checks when the native ad view tells its listener it is ready for the next ad. After a click on
 * the media view and the view regaining window focus, a CPC ad with reward 0 gives one call and
 * one with reward 10 gives none. Each run builds a fresh view, media view and ad and resets the
 * counter.
 */
package com.zenvitec.buzzad.benefit.nativead2.api

import android.app.Activity
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.core.models.AdnetworkCampaignType
import com.zenvitec.buzzad.benefit.nativead2.internal.presentation.NativeAd2ViewEventListener
import com.zenvitec.buzzad.benefit.presentation.media.MediaView
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdViewBinder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The native ad view that asks for the next ad once its ad is done. */
@RunWith(RobolectricTestRunner::class)
class NativeAd2ViewTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * Incremented by the listener and reset by clickAndReturn, so each call returns the count for
     * its own run.
     */
    private var readyCalls = 0

    @Test
    fun clickedAdWithoutRewardIsDoneWhenTheViewRegainsFocus() {
        assertEquals(0, clickAndReturn(reward = 10)) // a reward still to come: not done
        assertEquals(1, clickAndReturn(reward = 0))
    }

    private fun clickAndReturn(reward: Int): Int {
        readyCalls = 0
        val view = NativeAd2View(activity)
        val mediaView = MediaView(activity)
        // Only the reward differs between runs. The landing URL gives the click something to open.
        val nativeAd = NativeAd("feed-1", Ad(1L, "CPC", AdnetworkCampaignType.from(0), reward, null, landingUrl = "https://landing.example/ads/1"))
        NativeAdViewBinder.Builder(view, mediaView).build().bind(nativeAd)
        view.setNativeAd(nativeAd)
        view.setNativeAd2ViewEventListener(object : NativeAd2ViewEventListener {
            override fun readyForLoadNextAd() {
                readyCalls++
            }
        })

        mediaView.performClick() // the landing opens; the user comes back to the view
        // Regaining focus is the moment a finished ad asks for the next one.
        view.onWindowFocusChanged(true)
        return readyCalls
    }
}
