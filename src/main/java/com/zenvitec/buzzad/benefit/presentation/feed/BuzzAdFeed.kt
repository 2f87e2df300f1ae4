package com.zenvitec.buzzad.benefit.presentation.feed

import android.content.Context
import android.content.Intent
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.presentation.navigation.BuzzAdNavigator
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint

/**
 * The feed (Benefit Hub) as the app opens it.
 */
class BuzzAdFeed private constructor(private val feedConfig: FeedConfig) {

    /** Builds the feed of the SDK's feed config. */
    class Builder {
        /**
         * Needs the SDK set up with a feed config; a null feedConfig throws here.
         */
        fun build(): BuzzAdFeed = BuzzAdFeed(BuzzAdBenefitBase.getInstance().config.feedConfig!!)
    }

    /** Opens the Benefit Hub as a new task of the application context, so any context will do. */
    fun show(context: Context) {
        val appContext = context.applicationContext
        appContext.startActivity(
            FeedHandler.getBenefitHubIntent(appContext, feedConfig, EntryPoint(EntryPoint.Type.UNKNOWN))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
        )
    }

    companion object {
        /** Opens the feed of the config with the entry point last set (UNKNOWN when none). */
        @JvmStatic
        fun createFeedNavigator(feedConfig: FeedConfig): BuzzAdNavigator = object : BuzzAdNavigator {
            // Each navigator keeps its own entry point; setEntryPoint affects only later open
            // calls.
            private var entryPoint = EntryPoint(EntryPoint.Type.UNKNOWN)

            override fun setEntryPoint(entryPoint: EntryPoint) {
                this.entryPoint = entryPoint
            }

            override fun open(context: Context) {
                // Unlike show, adds no NEW_TASK flag; the given context starts the activity as it
                // is.
                context.startActivity(FeedHandler.getBenefitHubIntent(context, feedConfig, entryPoint))
            }
        }
    }
}
