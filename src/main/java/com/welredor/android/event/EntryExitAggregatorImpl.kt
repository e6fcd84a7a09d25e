/*
 * Folds each batch of events from an EventAggregator into a running EntryExitAggregations and
 * republishes it as EventProperties. scan starts from a default EntryExitAggregations, emits it
 * first, then carries the state across batches, so each emission covers every batch seen so far.
 */
package com.welredor.android.event

import com.welredor.android.EventProperties
import com.welredor.android.event.db.model.EventEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.scan

object EntryExitAggregatorImpl : EntryExitAggregator {

    override fun entryExitAggregationsPropertyFlow(eventAggregator: EventAggregator): Flow<EventProperties> =
        eventAggregator.eventsFlow.scan(EntryExitAggregations()) { currentAggregations, events ->
            events.fold(currentAggregations) { entityDb, eventEntity ->
                addEventToAggregations(eventEntity, entityDb)
            }
        }.map {
            it.toEventProperties()
        }

    /**
     * Only SegmentEntry and SegmentExit events with an Int segment_number change the state, keyed
     * as a string (7 becomes "7"); anything else returns it unchanged.
     */
    private fun addEventToAggregations(
        event: EventEntity,
        currentAggregations: EntryExitAggregations
    ) = when (event.name) {
        "SegmentEntry" -> {
            (event.properties["segment_number"] as? Int)?.let { segmentNumber ->
                currentAggregations.addCohortEntry(segmentNumber.toString())
            } ?: currentAggregations
        }
        "SegmentExit" -> {
            (event.properties["segment_number"] as? Int)?.let { segmentNumber ->
                currentAggregations.addCohortExit(segmentNumber.toString())
            } ?: currentAggregations
        }
        else -> currentAggregations
    }
}
