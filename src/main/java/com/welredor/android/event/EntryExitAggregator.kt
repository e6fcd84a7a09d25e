/*
 * Declares how an EventAggregator is turned into a stream of entry and exit event properties.
 */
package com.welredor.android.event

import com.welredor.android.EventProperties
import kotlinx.coroutines.flow.Flow

interface EntryExitAggregator {
    fun entryExitAggregationsPropertyFlow(eventAggregator: EventAggregator): Flow<EventProperties>
}
