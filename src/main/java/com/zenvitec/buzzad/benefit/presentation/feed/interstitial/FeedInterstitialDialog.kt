/*
 * Runs as a separate activity. It reads only KEY_UNIT_ID from its intent, loads one ad for that
 * unit and writes the ad's reward into the text view. Every way out goes through close(): the
 * close button, a missing unit id, an empty result and a load error.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.interstitial

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdLoader
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdLoaderParams

/**
 * A unit's interstitial ad over the screen. Closing it answers RESULT_OK; with no ad to show it
 * closes at once with RESULT_OK (an exit ad never keeps the user in).
 */
class FeedInterstitialDialog : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bz_activity_feed_interstitial)
        // The close listener is set before the unit id check and before loading, so the button
        // works while the ad is still loading.
        findViewById<TextView>(R.id.interstitialCloseButton).setOnClickListener { close() }
        // return close() ends onCreate right after finishing, so no load starts when the unit id
        // is missing.
        val unitId = intent.getStringExtra(KEY_UNIT_ID) ?: return close()
        NativeAdLoader(unitId).loadAds(object : NativeAdLoader.OnAdsLoadedListener {
            override fun onAdsLoaded(nativeAds: MutableCollection<NativeAd>) {
                // Only the first ad is used, and the count(1) below asks the server for just one.
                val nativeAd = nativeAds.firstOrNull() ?: return close()
                // NativeAdLoader delivers this callback on the main thread, so the view can be set
                // here. The reward is formatted into the string resource.
                findViewById<TextView>(R.id.interstitialText).text =
                    getString(R.string.bz_feed_interstitial_reward, nativeAd.ad.reward)
            }

            override fun onLoadError(error: AdError) {
                close()
            }
        }, NativeAdLoaderParams.Builder().count(1).build())
    }

    /**
     * Used for errors and for the user's close alike, so the caller cannot tell them apart from
     * the result.
     */
    private fun close() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    companion object {
        const val KEY_UNIT_ID = "com.zenvitec.buzzad.benefit.presentation.feed.interstitial.FeedInterstitialDialog.KEY_UNIT_ID"
        const val KEY_IS_EXIT_AD = "com.zenvitec.buzzad.benefit.presentation.feed.interstitial.FeedInterstitialDialog.KEY_IS_EXIT_AD"
        const val KEY_LAUNCHER = "com.zenvitec.buzzad.benefit.presentation.feed.interstitial.FeedInterstitialDialog.KEY_LAUNCHER"
    }
}
