package com.zenvitec.bi.entity

/** What the server tells the SDK at its start: the flush period in seconds and the event guid. */
data class AppInfo(
    val eventGuid: String?,
    val period: Long,
)
