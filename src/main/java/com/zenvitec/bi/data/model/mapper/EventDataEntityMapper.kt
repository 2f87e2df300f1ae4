/*
 * Turns an Event into a storable EventEntity. The attribute map becomes a Gson JSON string, and a
 * null map stays null. The id keeps its default 0 so Room assigns it.
 */
package com.zenvitec.bi.data.model.mapper

import com.google.gson.Gson
import com.zenvitec.bi.data.repository.event.local.EventEntity
import com.zenvitec.bi.entity.Event

class EventDataEntityMapper {
    private val gson = Gson()

    fun transform(event: Event): EventEntity? = EventEntity(
        type = event.type,
        name = event.name,
        attributes = event.attributes?.let { gson.toJson(it) },
        createdAt = event.createdAt,
        unitId = event.unitId,
    )
}
