package com.zenvitec.buzzad.benefit.presentation.login

/**
 * Told once a user is signed in to the SDK.
 */
fun interface OnLoggedInListener {
    /**
     * A fun interface, so a Kotlin lambda can stand in for it.
     */
    fun onLoggedIn()
}
