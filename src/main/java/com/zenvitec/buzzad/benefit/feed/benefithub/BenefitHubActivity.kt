/*
 * Hosts a BenefitHubFragment in a container layout, building it from the feed config and entry
 * point carried by the launching intent.
 */
package com.zenvitec.buzzad.benefit.feed.benefithub

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint

class BenefitHubActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.zenvitec_activity_benefit_hub)

        // The launching intent must carry a FeedConfig under this key; a missing or differently
        // typed extra makes this cast throw.
        val feedConfig = intent.getSerializableExtra(BenefitHubFragment.EXTRA_FEED_CONFIG) as FeedConfig
        // A missing entry point falls back to the UNKNOWN type instead of failing.
        val entryPoint = intent.getParcelableExtra<EntryPoint?>(BenefitHubFragment.EXTRA_ENTRY_POINT) ?: EntryPoint(EntryPoint.Type.UNKNOWN)

        // On recreation the fragment manager restores the earlier fragment itself, so adding only
        // on first creation avoids a second copy in the container.
        if (savedInstanceState == null) {
            val fragment = BenefitHubFragment.getInstance(feedConfig, entryPoint)
            supportFragmentManager
                .beginTransaction()
                .add(R.id.fragmentContainer, fragment)
                .commit()
        }
    }
}
