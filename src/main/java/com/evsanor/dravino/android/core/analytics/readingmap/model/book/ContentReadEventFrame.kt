/*
 * Serializes a content reading event to JSON for the reading map, including its context, length,
 * sample flag and inner frames. Setting the event's start timestamp or reading duration writes the
 * same value into every inner frame.
 */
package com.evsanor.dravino.android.core.analytics.readingmap.model.book

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.evsanor.dravino.android.core.analytics.readingmap.model.BaseFrame

// A reading event over content, valid with one or two reading frames
data class ContentReadEventFrame(
    private val context: String,
    private val contentLength: Long,
    private val isSample: Boolean,
    private val frames: List<ReadingFrame>
) : BaseFrame() {

    override fun isValid() = frames.size == 2 || frames.size == 1

    override fun serialize(): JsonElement {
        return JsonObject().apply {
            addProperty("context", context)
            addProperty("contentLength", contentLength)
            addProperty("isSample", isSample)
            val frameArray = JsonArray()
            // Frames keep their list order in the array.
            frames.map { frame -> frameArray.add(frame.serialize()) }
            add("frames", frameArray)
        }
    }

    override fun hashCode(): Int {
        var result = context.hashCode()
        result = 31 * result + contentLength.hashCode()
        result = 31 * result + isSample.hashCode()
        // ReadingFrame is a plain class, so this part of the hash depends on frame identity, not
        // on frame values. Inherited fields are not hashed.
        result = 31 * result + frames.hashCode()
        return result
    }

    override var startTimestamp: Long
        get() = super.startTimestamp
        set(value) { 
            super.startTimestamp = value
            frames.forEach { it.timestamp = value }
        }

    override var readingDuration: Long
        get() = super.readingDuration
        set(value) {
            super.readingDuration = value
            // A readingDuration set by ReadingMapHelper therefore reaches each frame's duration
            // field.
            frames.forEach { it.duration = value }
        }
}
