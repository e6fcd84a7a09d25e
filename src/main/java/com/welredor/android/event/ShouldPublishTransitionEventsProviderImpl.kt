/*
 * Derives the transition-event publishing state from the configuration's entry-exit aggregation
 * flag and the active trackers. It is DISABLED only when aggregation is enabled and a PAGE tracker
 * is active. Tracker changes are emitted from launched coroutines, and the combined result is
 * shared eagerly in the given scope, replaying the latest value to new collectors.
 */
package com.welredor.android.event

import com.welredor.android.config.ConfigProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

class ShouldPublishTransitionEventsProviderImpl(
    configProvider: ConfigProvider,
    private val coroutineScope: CoroutineScope
) : ShouldPublishTransitionEventsProvider {
    /**
     * This is a list, not a set, so adding PAGE twice and removing it once leaves one PAGE, and
     * minus drops only the first match; publishing stays DISABLED.
     */
    private val activeTrackers = MutableStateFlow(listOf<TrackerType>())

    override val shouldPublishTransitionEvents: Flow<TransitionEventPublishingState> =
        combine(
            configProvider.configurationFlow.map { it.isEntryExitAggregationEnabled },
            activeTrackers
        ) { isEntryExitAggregationEnabled, activeTrackers ->
            val shouldPublish =
                !isEntryExitAggregationEnabled || !activeTrackers.contains(TrackerType.PAGE)
            if (shouldPublish) TransitionEventPublishingState.ENABLED else TransitionEventPublishingState.DISABLED
        }.shareIn(coroutineScope, SharingStarted.Eagerly, 1)

    override fun addActiveTracker(tracker: TrackerType) {
        coroutineScope.launch {
            activeTrackers.emit(activeTrackers.value.plus(tracker))
        }
    }

    override fun removeActiveTracker(tracker: TrackerType) {
        coroutineScope.launch {
            activeTrackers.emit(activeTrackers.value.minus(tracker))
        }
    }
}
