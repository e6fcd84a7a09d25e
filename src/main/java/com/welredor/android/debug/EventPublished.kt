/*
 * Describes an event after it has been sent, holding its stored fields together with the server's
 * response.
 */
package com.welredor.android.debug

import com.welredor.android.event.db.model.EventEntity
import java.util.Date

data class EventPublished(
    override val name: String,
    override val time: Date,
    override val viewId: String?,
    override val properties: Map<String, Any>,
    val serverResponse: ServerResponse
) : Event {
    internal companion object {
        /**
         * Copies the entity's visitId into viewId. Name, time and properties carry over unchanged,
         * and the given response is attached as it is.
         */
        internal fun from(
            event: EventEntity,
            serverResponse: ServerResponse
        ): EventPublished =
            EventPublished(
                name = event.name,
                time = event.time,
                viewId = event.visitId,
                properties = event.properties,
                serverResponse = serverResponse
            )
    }
}
