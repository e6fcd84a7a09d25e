/*
 * Reads and writes SessionStats as a JSON object with the camelCase keys hitLimit, sessionCount
 * and sessionLimit, and all three are required. One Boolean adapter and one Int adapter are looked
 * up once in the constructor and serve every field; the Int adapter is shared by both counters.
 * fromJson records each null or absent key in an errors collection instead of stopping at the
 * first one. It throws a single JsonDataException joining them with newlines, and only then
 * unwraps the values. toJson writes the keys in the same order.
 */
package io.piano.android.composer.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.text.addMissingProperty
import app.text.addUnexpectedNull
import app.text.readObjectToEmptySet

class SessionStatsJsonAdapter(moshi: Moshi) : JsonAdapter<SessionStats>() {
    private val options: JsonReader.Options = JsonReader.Options.of("hitLimit", "sessionCount", "sessionLimit")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, setOf(),
        "hitLimit")

    /**
     * This adapter is shared by sessionCount and sessionLimit. The name passed only labels Moshi's
     * error messages, so it reads "sessionCount" for both.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, setOf(), "sessionCount")

    override fun fromJson(reader: JsonReader): SessionStats? {
        var errors = readObjectToEmptySet(reader, "reader")
        var hitLimit: Boolean? = null
        var hitLimit_set = false
        var sessionCount: Int? = null
        var sessionCount_set = false
        var sessionLimit: Int? = null
        var sessionLimit_set = false
        while (reader.hasNext()) {
            // selectName returns -1 for an unmatched name and leaves it unconsumed, which is why
            // the -1 branch calls skipName before skipValue.
            when (reader.selectName(options)) {
                0 -> {
                    hitLimit = booleanAdapter.fromJson(reader)
                    if (hitLimit == null) {
                        errors = addUnexpectedNull("hitLimit", "hitLimit", reader, errors)
                        hitLimit_set = true
                    }
                }
                1 -> {
                    sessionCount = intAdapter.fromJson(reader)
                    if (sessionCount == null) {
                        errors = addUnexpectedNull("sessionCount", "sessionCount", reader, errors)
                        sessionCount_set = true
                    }
                }
                2 -> {
                    sessionLimit = intAdapter.fromJson(reader)
                    if (sessionLimit == null) {
                        errors = addUnexpectedNull("sessionLimit", "sessionLimit", reader, errors)
                        sessionLimit_set = true
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"hitLimit":true,"sessionCount":2} leaves sessionLimit null with its flag
        // false, so only sessionLimit is passed to addMissingProperty. A key sent as null was
        // already handed to addUnexpectedNull, and its flag stops a second entry.
        if (!hitLimit_set && hitLimit == null) {
            errors = addMissingProperty("hitLimit", "hitLimit", reader, errors)
        }
        if (!sessionCount_set && sessionCount == null) {
            errors = addMissingProperty("sessionCount", "sessionCount", reader, errors)
        }
        if (!sessionLimit_set && sessionLimit == null) {
            errors = addMissingProperty("sessionLimit", "sessionLimit", reader, errors)
        }
        if (errors.isNotEmpty()) {
            throw JsonDataException(errors.joinToString("\n"))
        }
        // This is reached only when errors is empty; any field still null here makes !! throw
        // NullPointerException.
        return SessionStats(
            hitLimit = hitLimit!!,
            sessionCount = sessionCount!!,
            sessionLimit = sessionLimit!!
        )
    }

    @Suppress("UNNECESSARY_NOT_NULL_ASSERTION")
    override fun toJson(writer: JsonWriter, value_: SessionStats?) {
        if (value_ == null) {
            throw KotlinNullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("hitLimit")
        booleanAdapter.toJson(writer, value_.hitLimit)
        writer.name("sessionCount")
        intAdapter.toJson(writer, value_.sessionCount)
        writer.name("sessionLimit")
        intAdapter.toJson(writer, value_.sessionLimit)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SessionStats)"
}
