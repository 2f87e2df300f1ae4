package com.zenvitec.buzzad.benefit.presentation.feed

import android.content.Context

/**
 * The id of the feed session last kept on the device; empty when there is none.
 */
class FeedSessionIdRepository(context: Context) {
    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * A missing key reads as the empty string, never null; this class only reads the value and
     * never writes it.
     */
    fun getFeedSessionId(): String = preferences.getString(KEY_FEED_SESSION_ID, null).orEmpty()

    companion object {
        private const val PREFERENCES_NAME = "buzzad.benefit.feed_session"
        private const val KEY_FEED_SESSION_ID = "feed_session_id"
    }
}
