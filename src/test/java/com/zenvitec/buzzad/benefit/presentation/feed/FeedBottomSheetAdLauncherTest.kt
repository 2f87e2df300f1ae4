/*
 * Checks how the feed's bottom-sheet launcher routes a launch by the ad's client-action flag. A
 * client-action ad starts the bottom-sheet activity, whose single fragment loads the landing URL
 * into a WebView and builds a banner from the placement id stored in FeedBannerConfigRepository.
 * Any other ad goes to the wrapped DefaultLauncher, which fires an ACTION_VIEW intent for the same
 * URL. Both tests share one Robolectric activity and one launcher.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.core.models.AdnetworkCampaignType
import com.zenvitec.buzzad.benefit.presentation.DefaultLauncher
import com.zenvitec.buzzad.benefit.presentation.LaunchInfo
import com.zenvitec.buzzbanner.BuzzBannerView
import com.zenvitec.buzzresource.bottomsheet.ZenvitecBottomSheet
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The feed's bottom-sheet launcher, as an app gives it to a feed's ad views. */
@RunWith(RobolectricTestRunner::class)
class FeedBottomSheetAdLauncherTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * The wrapped DefaultLauncher is what otherAdsGoToTheDefaultLauncher sees handling ads without
     * the client-action flag.
     */
    private val launcher = FeedBottomSheetAdLauncher(DefaultLauncher(), "feed-1")

    @Test
    fun clientActionAdOpensTheBottomSheetWithLandingAndBanner() {
        // This is stored before launch, and the banner's config checked at the end of this test
        // must carry this same value.
        FeedBannerConfigRepository(activity).bannerPlacementId = "bottom-banner-1" // as the Benefit Hub sets it

        launcher.launch(activity, LaunchInfo.Builder(Uri.parse(LANDING)).ad(ad(clientAction = true)).build())

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ZenvitecBottomSheet::class.java.name, started.component!!.className)
        // The sheet is built from the captured intent so it gets the extras the launcher set.
        // Idling the main looper afterwards lets pending fragment transactions and the WebView
        // load run before the fragment managers are queried.
        val sheet = Robolectric.buildActivity(ZenvitecBottomSheet::class.java, started).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails on zero or several fragments, so this also asserts the sheet hosts
        // exactly one fragment, and likewise one child fragment on the next line.
        val fragment = sheet.supportFragmentManager.fragments.single() as FeedBottomSheetAdFragment
        val webView = fragment.childFragmentManager.fragments.single().requireView() as WebView
        assertEquals(LANDING, shadowOf(webView).lastLoadedUrl)
        val banner = fragment.requireView().findViewById<BuzzBannerView>(R.id.buzzBannerView)
        assertEquals("bottom-banner-1", banner.buzzBannerConfig.placementId)
        assertEquals(View.GONE, banner.visibility) // the stand-in banner unit has no banner to show
    }

    @Test
    fun otherAdsGoToTheDefaultLauncher() {
        launcher.launch(activity, LaunchInfo.Builder(Uri.parse(LANDING)).ad(ad(clientAction = false)).build())

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(LANDING, started.dataString)
    }

    /**
     * Only isActionTypeForClient differs between the two tests' ads, and the landing URL is the
     * same, so the difference in routing comes from that flag alone.
     */
    private fun ad(clientAction: Boolean) =
        Ad(1L, "CPC", AdnetworkCampaignType.from(0), 10, null, landingUrl = LANDING, isActionTypeForClient = clientAction)

    private companion object {
        const val LANDING = "https://landing.example/ads/1"
    }
}
