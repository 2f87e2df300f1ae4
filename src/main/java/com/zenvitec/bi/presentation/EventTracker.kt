/*
 * Front for callers: track hands each event straight to the repository, unchanged.
 */
package com.zenvitec.bi.presentation

import com.zenvitec.bi.domain.EventsRepository
import com.zenvitec.bi.entity.Event

class EventTracker(private val repository: EventsRepository) {
    fun track(event: Event) {
        repository.saveEvent(event)
    }
}
