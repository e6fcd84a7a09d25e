package com.welredor.android.event.db.model

import java.util.Date

/**
 * One tracked event as the event store keeps it. visitId is the view id of the tracker that
 * recorded it.
 */
data class EventEntity(
    val id: Long = 0,
    val name: String,
    val time: Date,
    val visitId: String?,
    val properties: Map<String, Any>
)
