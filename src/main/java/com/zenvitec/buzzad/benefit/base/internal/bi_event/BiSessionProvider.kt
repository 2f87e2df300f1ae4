package com.zenvitec.buzzad.benefit.base.internal.bi_event

/** Gives the id of the BI session that events are tracked in. */
interface BiSessionProvider {
    /**
     * Non-null by its Kotlin type, so callers need no null check.
     */
    fun getBiSessionId(): String
}
