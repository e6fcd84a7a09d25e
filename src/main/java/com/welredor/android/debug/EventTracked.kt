/*
 * Describes an event at the point it is tracked, before any server response exists.
 */
package com.welredor.android.debug

import com.welredor.android.event.db.model.EventEntity
import java.util.Date

data class EventTracked(
    override val name: String,
    override val time: Date,
    override val viewId: String?,
    override val properties: Map<String, Any>
) : Event {
    internal companion object {
        /**
         * Builds the record from a stored entity, mapping the entity's visitId onto viewId.
         */
        internal fun from(event: EventEntity): EventTracked =
            EventTracked(
                name = event.name,
                time = event.time,
                viewId = event.visitId,
                properties = event.properties
            )
    }
}
