package com.welredor.android.event.db

import com.welredor.android.event.db.model.EventEntity

/**
 * The event store: tracked events in insertion order, each given the next id. Safe to call from
 * any thread.
 */
class EventDao {
    private val events = ArrayList<EventEntity>()
    private var lastId = 0L

    /** Stores the events and returns them with their ids. */
    @Synchronized
    fun insertEvents(newEvents: List<EventEntity>): List<EventEntity> =
        newEvents.map { it.copy(id = ++lastId) }.also { events.addAll(it) }

    @Synchronized
    fun events(): List<EventEntity> = events.toList()
}
