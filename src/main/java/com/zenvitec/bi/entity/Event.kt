package com.zenvitec.bi.entity

/** One tracked event, as the SDK hands it to the tracker. */
data class Event(
    val unitId: Long?,
    val type: String,
    val name: String,
    val attributes: Map<String, Any?>?,
    val createdAt: Long,
)
