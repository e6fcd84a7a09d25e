/*
 * Exposes whether transition events should be published as a flow, and lets callers add or remove
 * active trackers.
 */
package com.welredor.android.event

import kotlinx.coroutines.flow.Flow

interface ShouldPublishTransitionEventsProvider {
    val shouldPublishTransitionEvents: Flow<TransitionEventPublishingState>

    fun addActiveTracker(tracker: TrackerType)

    fun removeActiveTracker(tracker: TrackerType)
}
