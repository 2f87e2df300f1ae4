/*
 * Room DAO over the events table, split by one cutoff time: rows created at or after staleBefore
 * are live, and older rows are stale. Live rows are read oldest first, in pages of at most limit
 * rows. Stale rows are counted, and deleted oldest first, at most limit per call.
 */
package com.zenvitec.bi.data.repository.event.local

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

/** Blocking queries; EventsLocalDataSource wraps them in Rx types. */
@Dao
interface EventsDao {
    @Insert
    fun insertEvents(events: List<EventEntity>)

    @Delete
    fun deleteEvents(events: List<EventEntity>)

    @Query("SELECT * FROM events WHERE created_at >= :staleBefore ORDER BY created_at LIMIT :limit")
    fun getEvents(staleBefore: Long, limit: Int): List<EventEntity>

    @Query("SELECT COUNT(*) FROM events WHERE created_at >= :staleBefore")
    fun getEventsCount(staleBefore: Long): Int

    @Query("SELECT COUNT(*) FROM events WHERE created_at < :staleBefore")
    fun getStaleEventsCount(staleBefore: Long): Int

    @Query("DELETE FROM events WHERE id IN (SELECT id FROM events WHERE created_at < :staleBefore ORDER BY created_at LIMIT :limit)")
    fun deleteStaleEvents(staleBefore: Long, limit: Int)
}
