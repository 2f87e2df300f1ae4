/*
 * Wraps ad failures in an exception that carries two parallel codes, adErrorType and the
 * deprecated ApiException.ErrorType, and keeps them in step. The throwable constructor takes the
 * codes from a wrapped AdError or ApiException, or sets CONNECTION_TIMEOUT for IO failures;
 * anything else stays UNKNOWN. Values with no counterpart on the other side are reported through
 * BuzzRemoteLog before being stored as UNKNOWN.
 */
package com.zenvitec.buzzad.benefit.core.ad

import com.zenvitec.buzzad.benefit.core.network.ApiException
import com.zenvitec.lib.errortracker.BuzzRemoteLog
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class AdError : Exception {
    /**
     * Stays UNKNOWN for the no-argument and message constructors, which never call a mapping
     * method.
     */
    var adErrorType: AdErrorType = AdErrorType.UNKNOWN

    @Deprecated(message = "use adErrorType instead errorType")
    var errorType: ApiException.ErrorType = ApiException.ErrorType.UNKNOWN

    enum class AdErrorType {
        SERVER_ERROR,
        INVALID_PARAMETERS,
        EMPTY_RESPONSE,
        CONNECTION_TIMEOUT,
        WAITING_FOR_RESPONSE,
        GOOGLE_AGE_POLICY,
        PRIVACY_POLICY_NOT_ALLOWED,
        NOT_INITIALIZED,
        UNKNOWN
    }

    constructor() : super()

    constructor(message: String) : super(message)

    /**
     * The wrapped throwable becomes the cause, so the else branch tests this same throwable.
     */
    constructor(throwable: Throwable) : super(throwable) {
        if (throwable is AdError) {
            mappingErrorType(throwable.adErrorType)
        } else if (throwable is ApiException) {
            mappingApiException(throwable)
        } else {
            if (cause is SocketTimeoutException || cause is IOException || cause is UnknownHostException) {
                mappingErrorType(AdErrorType.CONNECTION_TIMEOUT)
            }
        }
    }

    constructor(adErrorType: AdErrorType) : super() {
        mappingErrorType(adErrorType)
    }

    /**
     * Copies the ApiException code as it is and picks the matching AdErrorType. Only an UNKNOWN
     * source code is logged remotely.
     */
    private fun mappingApiException(apiException: ApiException) {
        this.errorType = apiException.errorType
        this.adErrorType = when (apiException.errorType) {
            ApiException.ErrorType.SERVER_ERROR -> AdErrorType.SERVER_ERROR
            ApiException.ErrorType.INVALID_PARAMETERS -> AdErrorType.INVALID_PARAMETERS
            ApiException.ErrorType.EMPTY_RESPONSE -> AdErrorType.EMPTY_RESPONSE
            ApiException.ErrorType.CONNECTION_TIMEOUT -> AdErrorType.CONNECTION_TIMEOUT
            ApiException.ErrorType.WAITING_FOR_RESPONSE -> AdErrorType.WAITING_FOR_RESPONSE
            ApiException.ErrorType.GOOGLE_AGE_POLICY -> AdErrorType.GOOGLE_AGE_POLICY
            ApiException.ErrorType.UNKNOWN -> {
                BuzzRemoteLog.sendUnknownError(
                    BuzzRemoteLog.UnknownError(
                        TAG,
                        "mappingApiException UNKNOWN. apiException.errorType: ${apiException.errorType.name}, apiException.cause: ${apiException.cause}, apiException.message: ${apiException.message}"
                    )
                )
                AdErrorType.UNKNOWN
            }
        }
    }

    /**
     * PRIVACY_POLICY_NOT_ALLOWED and NOT_INITIALIZED have no ApiException equivalent, so, like
     * UNKNOWN, they set errorType to UNKNOWN and send a remote log. For example,
     * DailyRewardService's NOT_INITIALIZED error logs once when it is constructed.
     */
    private fun mappingErrorType(adErrorType: AdErrorType) {
        this.errorType = when (adErrorType) {
            AdErrorType.SERVER_ERROR -> ApiException.ErrorType.SERVER_ERROR
            AdErrorType.INVALID_PARAMETERS -> ApiException.ErrorType.INVALID_PARAMETERS
            AdErrorType.EMPTY_RESPONSE -> ApiException.ErrorType.EMPTY_RESPONSE
            AdErrorType.CONNECTION_TIMEOUT -> ApiException.ErrorType.CONNECTION_TIMEOUT
            AdErrorType.WAITING_FOR_RESPONSE -> ApiException.ErrorType.WAITING_FOR_RESPONSE
            AdErrorType.GOOGLE_AGE_POLICY -> ApiException.ErrorType.GOOGLE_AGE_POLICY
            AdErrorType.UNKNOWN,
            AdErrorType.PRIVACY_POLICY_NOT_ALLOWED,
            AdErrorType.NOT_INITIALIZED -> {
                BuzzRemoteLog.sendUnknownError(
                    BuzzRemoteLog.UnknownError(
                        TAG,
                        "mappingErrorType UNKNOWN. adErrorType: ${adErrorType.name}"
                    )
                )
                ApiException.ErrorType.UNKNOWN
            }
        }
        // Assigned after the when so the requested type is kept even when errorType falls back to
        // UNKNOWN.
        this.adErrorType = adErrorType
    }

    companion object {
        private const val TAG = "AdError"
    }
}
