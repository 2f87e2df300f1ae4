package com.zenvitec.buzzad.benefit.core.network

/**
 * A failed request to the SDK's server, with the kind of failure.
 */
class ApiException @JvmOverloads constructor(
    val errorType: ErrorType,
    message: String? = null,
    cause: Throwable? = null
) : Exception(message, cause) {

    /**
     * AdServer and AuthManager use SERVER_ERROR for refused answers and EMPTY_RESPONSE for missing
     * bodies.
     */
    enum class ErrorType {
        SERVER_ERROR,
        INVALID_PARAMETERS,
        EMPTY_RESPONSE,
        CONNECTION_TIMEOUT,
        WAITING_FOR_RESPONSE,
        GOOGLE_AGE_POLICY,
        UNKNOWN
    }
}
