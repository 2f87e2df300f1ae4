/*
 * Checks that the feed's entry views open the hub activity with an EntryPoint saying where the tap
 * came from. FeedEntryView takes its name from a layout attribute and reports a custom entry
 * point. FeedPromotionView binds a FeedPromotion's texts and reports the promotion's placement
 * type and unit id. openedHubEntryPoint polls both the application and the activity for the
 * started intent and unpacks the EntryPoint extra.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.entrypoint

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitBaseConfig
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.media.MediaView
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The feed's entry views as an app puts them on its screens; the app's start has set the SDK up. */
@RunWith(RobolectricTestRunner::class)
class FeedEntryPointViewsTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun tapOnEntryViewOpensTheHubWithItsName() {
        // Built as an attribute set so the view reads the name as it would when inflated from a
        // layout.
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.zenvitecFeedEntryViewName, "home_banner").build()

        FeedEntryView(activity, attrs).performClick()

        val entryPoint = openedHubEntryPoint()
        assertEquals(EntryPoint.Type.CUSTOM_ENTRY_POINT, entryPoint.type)
        assertEquals("home_banner", entryPoint.name)
    }

    @Test(expected = IllegalStateException::class)
    fun entryViewWithoutFeedConfigFails() {
        // Re-initialising with an empty list and an empty map leaves the view's constructor no
        // feed config, and the expected IllegalStateException comes from that constructor.
        BuzzAdBenefitBase.init(activity, "1234", BuzzAdBenefitBaseConfig(emptyList(), emptyMap()))
        FeedEntryView(activity)
    }

    @Test
    fun promotionBindsAndOpensTheHubFromItsPlacement() {
        val title = TextView(activity)
        val description = TextView(activity)
        val promotion = FeedPromotion(
            creativeId = com.zenvitec.buzz_resource.R.drawable.zenvitec_icon_ad,
            publisherIconId = com.zenvitec.buzz_resource.R.drawable.zenvitec_icon_ad,
            titleId = R.string.zenvitec_benefit_hub_title,
            titleWithBaseRewardId = null,
            description = "Rewards every day",
            ctaId = R.string.zenvitec_benefit_hub_title,
            ctaWithBaseRewardId = R.string.zenvitec_benefit_hub_title,
            fromPlacementType = PlacementType.CAROUSEL,
            fromUnitId = "carousel-1"
        )
        FeedPromotionView(promotion, NativeAdView(activity), MediaView(activity), null, title, description, null, null, emptyList())
        // Binding happens in the constructor, so the texts are already set without any further
        // call.
        assertEquals("Benefit Hub", title.text.toString())
        assertEquals("Rewards every day", description.text.toString())

        // the view subscribes to its clicks on the io scheduler: click until it has
        val entryPoint = openedHubEntryPoint { title.performClick() }
        assertEquals(EntryPoint.Type.CAROUSEL_SLIDE, entryPoint.type)
        assertEquals("carousel-1", entryPoint.fromUnitId)
    }

    /**
     * The click runs on every round, and the default does nothing. The application is checked
     * before the activity because the view may start the hub from either context. After 5 000 ms
     * without an intent, the !! below throws.
     */
    private fun openedHubEntryPoint(click: () -> Unit = {}): EntryPoint {
        var intent: Intent? = null
        val end = System.currentTimeMillis() + 5_000
        while (intent == null && System.currentTimeMillis() < end) {
            click()
            shadowOf(Looper.getMainLooper()).idle()
            intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
                ?: shadowOf(activity).nextStartedActivity
        }
        assertEquals("com.zenvitec.buzzad.benefit.feed.benefithub.BenefitHubActivity", intent!!.component!!.className)
        // The extra's key is the hub fragment's class name followed by EXTRA_ENTRY_POINT.
        return intent.getParcelableExtra("com.zenvitec.buzzad.benefit.feed.benefithub.BenefitHubFragment.EXTRA_ENTRY_POINT")!!
    }
}
