package com.zenvitec.buzzad.benefit.pop.policy

import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.pop.BuzzAdPop
import com.zenvitec.buzzad.benefit.pop.util.PopRemoteConfig

/**
 * How often the Pop's preview may turn on by itself: once per preview interval (the config's, or
 * the remote config's when it has one).
 */
class PopIntervalPolicy(private val dataStore: DataStore, private val previewIntervalInMillis: Long) {

    fun isPreviewAvailable(now: Long = System.currentTimeMillis()): Boolean {
        // No stored time reads as 0, so the first preview passes the check.
        val last = dataStore.get(BuzzAdPop.PREF_KEY_LAST_PREVIEW_TURN_ON_TIMESTAMP, Long::class.javaObjectType) ?: 0L
        // Example: last shown at 1,000 with an interval of 60,000, the preview is available again
        // once now reaches 61,000.
        return now - last >= PopRemoteConfig.getInstance().getPreviewInterval(previewIntervalInMillis)
    }

    fun onPreviewShown(now: Long = System.currentTimeMillis()) {
        dataStore.set(BuzzAdPop.PREF_KEY_LAST_PREVIEW_TURN_ON_TIMESTAMP, now)
    }
}
