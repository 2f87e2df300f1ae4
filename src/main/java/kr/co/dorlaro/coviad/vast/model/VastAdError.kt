package kr.co.dorlaro.coviad.vast.model

/**
 * "E000" with "No Error" after a good VAST; otherwise the server's code and message, or "E999"
 * with the error that stopped the load or the parse.
 */
data class VastAdError(
    var errorCode: String,
    var errorMessage: String
)
