// Stand-in for the Piano SDK (io.piano.android:* is not served): a listener of one Composer event type.
package io.piano.android.composer.listeners

import io.piano.android.composer.model.Event
import io.piano.android.composer.model.events.EventType

interface EventTypeListener<T : EventType> {
    fun onExecuted(event: Event<T>)
}
