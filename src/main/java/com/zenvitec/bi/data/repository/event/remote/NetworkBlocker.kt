package com.zenvitec.bi.data.repository.event.remote

/** While blocked, events stay in the local store and nothing is uploaded. */
fun interface NetworkBlocker {
    /**
     * Return false to let uploads go; BenefitBI always returns false.
     */
    fun isBlocked(): Boolean
}
