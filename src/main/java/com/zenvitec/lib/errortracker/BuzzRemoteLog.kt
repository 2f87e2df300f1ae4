/*
 * Reports unexpected errors through the global Sentry hub, not a tracker's private hub.
 */
package com.zenvitec.lib.errortracker

import io.sentry.Sentry

object BuzzRemoteLog {
    class UnknownError(tag: String, message: String) : Exception("$tag: $message")

    fun sendUnknownError(unknownError: UnknownError) {
        Sentry.captureException(unknownError)
    }
}
