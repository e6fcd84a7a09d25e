package com.welredor.android

import com.welredor.android.event.EntryExitAggregator
import com.welredor.android.event.EventAggregator

import java.io.Closeable

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope

import kotlinx.coroutines.Dispatchers

/**
 * A tracker that allows tracking of events within a dedicated scope.
 */
interface ScopedTracker : Closeable {
    /**
     * Tracks regular events.
     * @param eventName the name of the event tracked
     */
    fun track(eventName: String)

    /**
     * Tracks regular events.
     * @param eventName the name of the event tracked
     * @param properties the properties associated with the tracked event
     */
    fun track(eventName: String, properties: EventProperties?)

    /**
     * Pauses tracking of events. Tracking can resume with a call to [resume].
     */
    fun pause()

    /**
     * Resumes the tracking that was paused.
     */
    fun resume()

    /**
     * Starts aggregating tracked events.
     *
     * @param entryExitAggregator an [EntryExitAggregator]. See [EntryExitAggregator]
     * @param eventAggregator an [EventAggregator] that produces events about the tracked events
     * @param coroutineScope the [CoroutineScope] in which tracking should take place
     * @param coroutineContext the [CoroutineContext] used for the aggregation
     */
    fun startAggregation(
        @Suppress("PARAMETER_NAME_CHANGED_ON_OVERRIDE") entryExitAggregator: EntryExitAggregator,
        @Suppress("PARAMETER_NAME_CHANGED_ON_OVERRIDE") eventAggregator: EventAggregator,
        @Suppress("PARAMETER_NAME_CHANGED_ON_OVERRIDE") coroutineScope: CoroutineScope,
        @Suppress("PARAMETER_NAME_CHANGED_ON_OVERRIDE")
        coroutineContext: CoroutineContext = Dispatchers.Default
    )

    /**
     * Updates the percentage of view that just changed
     *
     * @param percentage the new percentage of the scoped content that is visible on the screen
     */
    fun updateContentPercentageViewed(percentage: Float)

    /**
     * Reset the percentage of viewed content.
     */
    fun resetContentPercentageViewed()
}
