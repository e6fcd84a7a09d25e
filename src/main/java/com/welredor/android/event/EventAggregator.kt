/*
 * Declares a source of event batches, exposed as both a coroutine Flow and an RxJava Observable,
 * plus methods to record edge-only events.
 */
package com.welredor.android.event

import com.welredor.android.event.db.model.EventEntity
import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow

interface EventAggregator {
    fun trackEdgeOnlyEvent(eventEntity: EventEntity)
    fun trackEdgeOnlyEvents(eventEntities: List<EventEntity>)
    val eventsFlow: Flow<List<EventEntity>>
    val events: Observable<List<EventEntity>>
}
