package com.evsanor.dravino.android.core.analytics.readingmap.model

import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * One stretch of reading in the reading map: when it began, how long it was on screen and how
 * much of that was actual reading (time in the background excluded). Subclasses add what was read.
 */
abstract class BaseFrame {
    open var startTime: String? = null
    open var startTimestamp: Long = 0
    open var duration: Long = 0
    open var readingDuration: Long = 0

    abstract fun isValid(): Boolean

    open fun serialize(): JsonElement = JsonObject().apply {
        addProperty("startTime", startTime)
        addProperty("duration", duration)
        addProperty("readingDuration", readingDuration)
    }
}
