/*
 * Creates a video ad tracker inside a metric-tracked API call. It stamps a local_time property,
 * makes a random view id and writes page context into the client context recorder. It then returns
 * an anonymous AdTracker that wraps an AdTrackerImpl. Every public method of that tracker is
 * wrapped in metricTracker.trackApiCall and queueFunction, and inside the queued work it logs,
 * calls trackActivity, then forwards to the delegate. completion also reports the tracker closed.
 */
package com.welredor.android.internal

import com.welredor.android.AdTracker
import com.welredor.android.AdTrackerImpl
import com.welredor.android.EventProperties
import com.welredor.android.MediaTracker
import com.welredor.android.ViewId
import com.welredor.android.config.ConfigProvider
import com.welredor.android.context.ClientContextProvider
import com.welredor.android.context.ClientContextRecorder
import com.welredor.android.internal.mediatracker.toEventProperties
import com.welredor.android.logging.Logger
import com.welredor.android.metrics.ApiFunction
import java.io.Closeable
import java.util.UUID
import time.LocalDateTime

/**
 * Mixes in queueing, metrics, activity tracking and tracker-instance bookkeeping, so the tracker
 * methods below can call queueFunction, metricTracker, trackActivity and onTrackerClosed without
 * extra wiring.
 */
interface VideoAdTrackerSyntax :
    FunctionQueueSyntax,
    MetricTrackerSyntax,
    ActivityTrackerSyntax,
    TrackerInstanceSyntax<AdTracker>,
    TransitionEventPublishingSyntax,
    Closeable {

    val configProvider: ConfigProvider
    val clientContextProvider: ClientContextProvider
    val clientContextRecorder: ClientContextRecorder
    val eventTrackerSyntax: EventTrackerSyntax
    val logger: Logger

    @Suppress("LongMethod", "LongParameterList")
    fun createVideoAdTracker(
        durationMs: Long,
        adProperties: AdTracker.AdProperties?,
        pageProperties: MediaTracker.PageProperties?,
        customEventProperties: EventProperties? = null,
    ): AdTracker =
        ApiFunction.TRACK_AD_VIEW_MEDIA_TRACKER.trackApiCall {
            // Starts from a copy-builder of the caller's custom properties when given, so
            // localTimeProperties holds those properties plus local_time rather than local_time
            // alone.
            val builder = customEventProperties?.toBuilder() ?: EventProperties.Builder()
            val localTimeProperties =
                builder
                    .with(
                        "local_time",
                        LocalDateTime.now().format(EventProperties.LOCAL_TIME_DATE_FORMATTER),
                    ).build()
            // One random UUID string serves both as the ViewId written to the recorder and as the
            // plain view id handed to the delegate and the logs.
            val vid = UUID.randomUUID().toString()
            val viewId = ViewId(vid)

            // The recorder is updated before the tracker object exists. When pageProperties is
            // null, null is passed for the title, url and referrer.
            clientContextRecorder.setViewId(viewId)
            clientContextRecorder.setTitle(pageProperties?.title)
            clientContextRecorder.setUrl(pageProperties?.url)
            clientContextRecorder.setReferrer(pageProperties?.referrer)

            object : AdTracker {

                // Shadows the outer ViewId with the raw string, so viewId inside this object
                // always means the string form.
                private val viewId = vid

                // The trailing 500L and System::currentTimeMillis are positional arguments after
                // named ones. System::currentTimeMillis goes in as a function reference, so the
                // delegate reads the clock when it calls it and not at construction.
                private val delegate =
                    AdTrackerImpl(
                        durationMs = durationMs,
                        viewId = viewId,
                        clientContextProvider = clientContextProvider,
                        adProperties = adProperties,
                        contextualEventTracker = eventTrackerSyntax.contextualEventTracker(),
                        localTimeEventProperty = localTimeProperties,
                        viewEvent = "VideoAdView",
                        clickEvent = "VideoAdClicked",
                        engagedEvent = "VideoAdEngagement",
                        completedEvent = "VideoAdCompletion",
                        configProvider = configProvider,
                        500L,
                        System::currentTimeMillis,
                    )

                // Runs during construction, directly inside the outer trackApiCall block and not
                // through queueFunction, so the view is logged and activity tracked before the
                // tracker is returned.
                init {
                    // track the ad view event
                    logVideoAdEventAndTrackActivity(
                        viewId = viewId,
                        eventName = "VideoAdView",
                        properties =
                            EventProperties.merge(
                                adProperties?.toEventProperties(),
                                customEventProperties,
                            ),
                    )
                }

                // Shared by the view, click and track paths: one info log with id, name and
                // optional properties, followed by an activity ping.
                private fun logVideoAdEventAndTrackActivity(
                    viewId: String,
                    eventName: String,
                    properties: EventProperties?,
                ) {
                    // trimMargin strips everything up to each leading pipe. With null properties
                    // the let yields null, and the third line prints as null.
                    logger.i {
                        """Video ad event tracked (id: $viewId)
                           |name: $eventName
                           |${properties?.let { "properties: $it" }}
                        """.trimMargin()
                    }
                    trackActivity()
                }

                // Logs with the same merged ad and custom properties as the view event, then lets
                // the delegate handle the click itself.
                override fun clicked() =
                    metricTracker.trackApiCall(ApiFunction.CLICKED_AD_TRACKER) {
                        queueFunction {
                            val properties =
                                EventProperties.merge(
                                    adProperties?.toEventProperties(),
                                    customEventProperties,
                                )
                            logVideoAdEventAndTrackActivity(
                                viewId = viewId,
                                eventName = "VideoAdClicked",
                                properties = properties,
                            )
                            delegate.clicked()
                        }
                    }

                // The delegate finishes completion before the instance is reported closed and
                // onTrackerClose runs, so closing never precedes the final delegate call.
                override fun completion() =
                    metricTracker.trackApiCall(ApiFunction.COMPLETION_AD_TRACKER) {
                        queueFunction {
                            logger.i { "Video ad completion (id: $viewId)" }
                            trackActivity()
                            delegate.completion()
                            onTrackerClosed(this)
                            onTrackerClose()
                        }
                    }

                // Pause only logs, pings activity and forwards; it carries no position.
                override fun pause() =
                    metricTracker.trackApiCall(ApiFunction.PAUSE_AD_TRACKER) {
                        queueFunction {
                            logger.i { "Video ad paused (id: $viewId)" }
                            trackActivity()
                            delegate.pause()
                        }
                    }

                // The position is appended only when present: play(1500) logs "Video ad played
                // (id: X, position: 1500)", play(null) logs "Video ad played (id: X)".
                override fun play(positionMs: Long?) =
                    metricTracker.trackApiCall(ApiFunction.PLAY_AD_TRACKER) {
                        queueFunction {
                            logger.i {
                                buildString {
                                    append("Video ad played (id: $viewId")
                                    positionMs?.let { append(", position: $it") }
                                    append(")")
                                }
                            }
                            trackActivity()
                            delegate.play(positionMs)
                        }
                    }

                // Logs with no properties at all; neither ad nor custom properties are attached on
                // this overload.
                override fun track(eventName: String) =
                    metricTracker.trackApiCall(ApiFunction.TRACK_EVENT_AD_TRACKER) {
                        queueFunction {
                            logVideoAdEventAndTrackActivity(
                                viewId = viewId,
                                eventName = eventName,
                                properties = null,
                            )
                            delegate.track(eventName)
                        }
                    }

                // Only the ad properties go into the log. The delegate receives just the event
                // name and is left to attach ad properties itself.
                override fun trackWithAdProperties(eventName: String) =
                    metricTracker.trackApiCall(ApiFunction.TRACK_EVENT_AD_PROPERTIES_AD_TRACKER) {
                        queueFunction {
                            val properties = adProperties?.toEventProperties()
                            logVideoAdEventAndTrackActivity(
                                viewId = viewId,
                                eventName = eventName,
                                properties = properties,
                            )
                            delegate.trackWithAdProperties(eventName)
                        }
                    }

                // Shares the TRACK_EVENT_AD_TRACKER metric with the single-argument overload, so
                // metrics do not distinguish the two.
                override fun track(eventName: String, properties: EventProperties?) =
                    metricTracker.trackApiCall(ApiFunction.TRACK_EVENT_AD_TRACKER) {
                        queueFunction {
                            logVideoAdEventAndTrackActivity(
                                viewId = viewId,
                                eventName = eventName,
                                properties = properties,
                            )
                            delegate.track(eventName, properties)
                        }
                    }

                // The merged map is used only for the log line. The delegate gets the raw
                // customProperties and does its own combining with ad properties.
                override fun trackWithAdProperties(
                    eventName: String,
                    customProperties: EventProperties,
                ) = metricTracker.trackApiCall(ApiFunction.TRACK_EVENT_AD_PROPERTIES_AD_TRACKER) {
                    queueFunction {
                        val properties =
                            EventProperties.merge(
                                adProperties?.toEventProperties(),
                                customProperties,
                            )
                        logVideoAdEventAndTrackActivity(
                            viewId = viewId,
                            eventName = eventName,
                            properties = properties,
                        )
                        delegate.trackWithAdProperties(
                            eventName,
                            customProperties,
                        )
                    }
                }
            }
        }
}
