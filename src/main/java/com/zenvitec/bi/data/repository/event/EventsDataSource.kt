/*
 * Contract shared by the local store and the uploader, so a batch can be saved to either. Reads
 * and counts are lazy Singles, and deletes are Completables.
 */
package com.zenvitec.bi.data.repository.event

import com.zenvitec.bi.data.repository.event.local.EventEntity
import io.reactivex.Completable
import io.reactivex.Single

interface EventsDataSource {
    val events: Single<List<EventEntity>>
    val eventsCount: Single<Int>
    val staleEventsCount: Single<Int>
    val eventQueryLimit: Int

    /** Emits the events that were saved. */
    fun saveEvents(events: Collection<EventEntity>): Single<List<EventEntity>>

    fun deleteEvents(events: Collection<EventEntity>): Completable

    fun deleteStaleEvents(): Completable
}
