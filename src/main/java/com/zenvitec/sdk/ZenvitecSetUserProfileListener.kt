package com.zenvitec.sdk

/**
 * The outcome of ZenvitecSdk.setUserProfile, on the main thread.
 */
interface ZenvitecSetUserProfileListener {
    /** The server opened the user's session. */
    fun onSessionReady()

    /** The user is logged in: the profile is in the SDK and its session is open. */
    fun loggedIn()

    /** No user any more (the profile was set without a user id). */
    fun loggedOut()

    /**
     * Never called for a logout. Errors that are not an ApiException arrive as UNKNOWN.
     */
    fun onFailure(type: ErrorType)

    /** Why the session could not be opened; the names of ApiException.ErrorType. */
    enum class ErrorType {
        // The names must match ApiException.ErrorType, since ZenvitecSdk maps one to the other by
        // name.
        SERVER_ERROR,
        INVALID_PARAMETERS,
        EMPTY_RESPONSE,
        CONNECTION_TIMEOUT,
        WAITING_FOR_RESPONSE,
        GOOGLE_AGE_POLICY,
        UNKNOWN
    }
}
