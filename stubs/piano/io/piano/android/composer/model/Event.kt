// Stand-in for the Piano SDK (io.piano.android:* is not served).
package io.piano.android.composer.model

class Event<T>(
    val eventExecutionContext: EventExecutionContext,
    val eventData: T,
)

class EventExecutionContext(
    val experienceId: String,
    val executionId: String,
    val trackingId: String,
    val pageViewId: String,
    val tags: List<String>,
)
