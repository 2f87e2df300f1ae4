package com.zenvitec.buzzad.benefit.presentation.feed

import android.content.Context
import com.zenvitec.buzzad.benefit.presentation.navigation.BuzzAdNavigator
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint

/**
 * The feed (Benefit Hub) as the app opens it.
 */
class BuzzAdFeed {
    companion object {
        /** Opens the feed of the config with the entry point last set (UNKNOWN when none). */
        @JvmStatic
        fun createFeedNavigator(feedConfig: FeedConfig): BuzzAdNavigator = object : BuzzAdNavigator {
            private var entryPoint = EntryPoint(EntryPoint.Type.UNKNOWN)

            override fun setEntryPoint(entryPoint: EntryPoint) {
                this.entryPoint = entryPoint
            }

            override fun open(context: Context) {
                context.startActivity(FeedHandler.getBenefitHubIntent(context, feedConfig, entryPoint))
            }
        }
    }
}
