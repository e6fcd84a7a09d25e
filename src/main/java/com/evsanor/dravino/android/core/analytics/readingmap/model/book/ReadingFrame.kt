/*
 * Holds a timed slice of reading with its fragments and writes it as a JSON object. Timestamp and
 * duration are mutable so the owning event can overwrite them.
 */
package com.evsanor.dravino.android.core.analytics.readingmap.model.book

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

class ReadingFrame(
    var timestamp: Long = 0,
    var duration: Long = 0,
    private val fragments: List<ReadingFragment>,
) {
    fun serialize(): JsonElement {
        return JsonObject().apply {
            addProperty("timestamp", timestamp)
            addProperty("duration", duration)
            val fragmentArray = JsonArray()
            fragments.map { fragment -> fragmentArray.add(fragment.serialize()) }
            add("fragments", fragmentArray)
        }
    }
}
