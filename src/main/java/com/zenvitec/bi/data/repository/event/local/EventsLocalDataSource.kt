/*
 * Room-backed event store. Each Rx value runs its DAO call only when subscribed, and reads the
 * stale cutoff from EventFilter at that moment, so the seven-day window moves with the clock.
 */
package com.zenvitec.bi.data.repository.event.local

import com.zenvitec.bi.data.filter.EventFilter
import com.zenvitec.bi.data.repository.event.EventsDataSource
import io.reactivex.Completable
import io.reactivex.Single

class EventsLocalDataSource(
    private val eventsDao: EventsDao,
    private val eventFilter: EventFilter,
) : EventsDataSource {

    /**
     * A getter, not a stored value, so each access builds a new Single; the page holds at most
     * eventQueryLimit rows, oldest first.
     */
    override val events: Single<List<EventEntity>>
        get() = Single.fromCallable { eventsDao.getEvents(eventFilter.getStaleBefore(), eventQueryLimit) }

    override val eventsCount: Single<Int>
        get() = Single.fromCallable { eventsDao.getEventsCount(eventFilter.getStaleBefore()) }

    override val staleEventsCount: Single<Int>
        get() = Single.fromCallable { eventsDao.getStaleEventsCount(eventFilter.getStaleBefore()) }

    override val eventQueryLimit: Int = 100

    /**
     * Emits the input objects, whose ids stay as passed in, since insertEvents returns nothing to
     * read them back from.
     */
    override fun saveEvents(events: Collection<EventEntity>): Single<List<EventEntity>> =
        Single.fromCallable {
            eventsDao.insertEvents(events.toList())
            events.toList()
        }

    override fun deleteEvents(events: Collection<EventEntity>): Completable =
        Completable.fromAction { eventsDao.deleteEvents(events.toList()) }

    override fun deleteStaleEvents(): Completable =
        Completable.fromAction { eventsDao.deleteStaleEvents(eventFilter.getStaleBefore(), eventQueryLimit) }
}
