package kr.co.dorlaro.coviad.vast.model

/**
 * One tracking URL of an event; offset is the playback second it fires at.
 */
data class Tracking(
    val name: String,
    val offset: Double,
    var url: String,
    var sendCount: Int
)
