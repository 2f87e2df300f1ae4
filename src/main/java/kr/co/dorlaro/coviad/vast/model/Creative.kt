/*
 * Holds one parsed VAST creative's id, duration, tracking URLs by event, clicks and media.
 */
package kr.co.dorlaro.coviad.vast.model

data class Creative(
    var creativeId: Int,
    var duration: Int,
    var trackEvents: MutableMap<String, MutableList<Tracking>>,
    var videoClicks: VideoClicks,
    var mediaFile: MediaFile
)
