package com.welredor.android

import com.welredor.android.config.ConfigProvider
import com.welredor.android.context.ClientContextProvider
import com.welredor.android.event.api.model.ClientInfo
import com.welredor.android.internal.mediatracker.toEventProperties
import io.reactivex.Single
import io.reactivex.schedulers.e_2
import java.util.concurrent.TimeUnit

/**
 * Ad event tracker for client-side events.
 *
 * @param durationMs Duration of the piece of content in milliseconds e.g. 1 min video duration
 * should be 60000 ms.
 * @param viewId The view ID assigned to this tracker.
 * @param adProperties Properties for ad metadata e.g. title. These additional properties will
 * be attached to all events that are tracked by this tracker.
 * @param properties Properties that will be attached to all events that are tracked by this
 * tracker.
 * @param viewEventName The name of the event that will be associated with this view.
 * @param engagementEventName The name of the engagement event that will be associated with this
 * view.
 * @param completionEventName The name of the completion event that will be associated with this
 * view.
 */
internal class AdTrackerImpl internal constructor(
    private var durationMs: Long,
    private val viewId: ViewId,
    clientContextProvider: ClientContextProvider,
    private val adProperties: AdTracker.AdProperties?,
    eventTracker: ContextualEventTracker,
    properties: EventProperties?,
    viewEventName: String,
    private val clickedEventName: String,
    private val engagementEventName: String,
    completionEventName: String,
    configProvider: ConfigProvider,
    configTimeoutMs: Long,
    private val currentTimeFunction: () -> Long,
    scopedTrackerCreator: ((
        shouldAggregate: Single<Boolean>,
        idleTimeoutMs: Single<Long>,
        isEntryExitAggregationEnabled: Single<Boolean>,
        viewEventName: String,
        engagementEventName: String,
        completionEventName: String,
        clientInfo: ClientInfo,
        eventTracker: ContextualEventTracker,
        viewId: ViewId,
        properties: EventProperties?,
        currentTimeFunction: () -> Long,
    ) -> ScopedTracker) = scopedTrackerDefaultCreator
) : AdTracker {

    /**
     * Ads always aggregate with a zero idle timeout. Entry/exit aggregation takes only the first
     * config value and falls back to false on timeout, error or an empty stream.
     */
    private val scopedTracker = scopedTrackerCreator(
        Single.just(true),
        Single.just(0),
        configProvider.configuration
            .map { it.isEntryExitAggregationEnabled }
            .timeout(configTimeoutMs, TimeUnit.MILLISECONDS, e_2.b)
            .onErrorReturnItem(false)
            .first(false),
        viewEventName,
        engagementEventName,
        completionEventName,
        clientContextProvider.clientInfo(),
        eventTracker,
        viewId,
        EventProperties.merge(adProperties?.toEventProperties(), properties),
        currentTimeFunction
    )

    private val eventProperties = EventProperties.merge(adProperties?.toEventProperties(), properties)

    /**
     * Starts paused at position 0, so the first play() resumes from there unless a position is
     * given.
     */
    private var state: MediaState = MediaState.Running.Paused(0L, 0L)

    init {
        // A negative duration becomes 0, which turns off percentage-viewed updates.
        this.durationMs = durationMs.coerceAtLeast(0)
    }

    override fun play(positionMs: Long?) {
        // Locking on viewId keeps the scoped tracker and state changes together. Every tracker
        // sharing this viewId object is serialised the same way.
        synchronized(viewId) {
            scopedTracker.resume()
            state = state.resume(positionMs, currentTimeFunction(), ::updatePercentageViewed)
        }
    }

    override fun pause() {
        synchronized(viewId) {
            scopedTracker.pause()
            state = state.pause(currentTimeFunction(), ::updatePercentageViewed)
        }
    }

    override fun completion() {
        synchronized(viewId) {
            // The state stops before close so the last percentage viewed reaches the scoped
            // tracker while it is still open.
            state = state.stop(currentTimeFunction(), ::updatePercentageViewed)
            scopedTracker.close()
        }
    }

    override fun clicked() {
        // Clicks carry the constructor properties as well as the ad properties, unlike
        // trackWithAdProperties.
        track(clickedEventName, eventProperties)
    }

    override fun track(eventName: String) = track(eventName, null)

    override fun trackWithAdProperties(eventName: String) {
        track(eventName, adProperties?.toEventProperties())
    }

    override fun track(
        eventName: String,
        properties: EventProperties?
    ) = synchronized(viewId) { scopedTracker.track(eventName, properties) }

    override fun trackWithAdProperties(eventName: String, customProperties: EventProperties) {
        // Custom properties are passed first and ad properties second.
        track(eventName, EventProperties.merge(customProperties, adProperties?.toEventProperties()))
    }

    private fun updatePercentageViewed(position: Long) {
        if (durationMs == (0).toLong()) return // don't update if the duration has not set yet

        // Position is clamped to the duration. With durationMs 60000, position 15000 gives 0.25,
        // and 90000 clamps to 60000 and gives 1.0.
        val percentageViewed = position.coerceIn(0..durationMs).toFloat() / durationMs
        if (percentageViewed > 1f || percentageViewed < 0f) return

        scopedTracker.updateContentPercentageViewed(percentageViewed)
    }
}
