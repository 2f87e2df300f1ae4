package com.zenvitec.bi.data.filter

/** Events older than a week are stale: they are deleted instead of uploaded. */
class EventFilter {
    fun getStaleBefore(): Long = System.currentTimeMillis() - STALE_AGE_MILLIS

    companion object {
        /**
         * 7 days × 24 h × 60 min × 60 s × 1000 ms = 604,800,000 ms.
         */
        private const val STALE_AGE_MILLIS = 7 * 24 * 60 * 60 * 1000L
    }
}
