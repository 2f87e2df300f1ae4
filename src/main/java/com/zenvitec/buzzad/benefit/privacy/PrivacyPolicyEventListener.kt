package com.zenvitec.buzzad.benefit.privacy

/** The user's answer to the consent UI. */
fun interface PrivacyPolicyEventListener {
    /**
     * A fun interface, so Kotlin callers can pass a lambda.
     */
    fun onUpdated(accepted: Boolean)
}
