/*
 * Reads and writes TemplateSessionStats under the snake_case JSON keys hit_limit, session_count
 * and session_limit, and all three are required. Its flow matches the camelCase SessionStats
 * adapter: adapters are fetched once at construction, and fromJson gathers every null or missing
 * key into an errors collection and throws one JsonDataException covering them. toJson emits the
 * keys in a fixed order. toJson writes the same snake_case names that fromJson selects, so its
 * output reads back through this adapter. SessionStatsJsonAdapter's options table would not match
 * these keys.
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

class TemplateSessionStatsJsonAdapter(moshi: Moshi) : JsonAdapter<TemplateSessionStats>() {
    /**
     * Only the JSON spelling lives here. The when branches and the error calls pair indexes 0, 1
     * and 2 with hitLimit, sessionCount and sessionLimit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("hit_limit", "session_count", "session_limit")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, setOf(),
        "hitLimit")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, setOf(), "sessionCount")

    override fun fromJson(reader: JsonReader): TemplateSessionStats? {
        var errors = readObjectToEmptySet(reader, "reader")
        var hitLimit: Boolean? = null
        var hitLimit_set = false
        var sessionCount: Int? = null
        var sessionCount_set = false
        var sessionLimit: Int? = null
        var sessionLimit_set = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    hitLimit = booleanAdapter.fromJson(reader)
                    if (hitLimit == null) {
                        // Each error call passes the Kotlin property name first and the JSON key
                        // second. If a key is renamed, the second argument must be kept in step
                        // with the options table.
                        errors = addUnexpectedNull("hitLimit", "hit_limit", reader, errors)
                        hitLimit_set = true
                    }
                }
                1 -> {
                    sessionCount = intAdapter.fromJson(reader)
                    if (sessionCount == null) {
                        errors = addUnexpectedNull("sessionCount", "session_count", reader, errors)
                        sessionCount_set = true
                    }
                }
                2 -> {
                    sessionLimit = intAdapter.fromJson(reader)
                    if (sessionLimit == null) {
                        errors = addUnexpectedNull("sessionLimit", "session_limit", reader, errors)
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
        // The _set flag tells a missing key apart from a key sent as null. {"hit_limit":null,...}
        // sets the flag, so only the null is recorded and hit_limit is not also reported as
        // missing.
        if (!hitLimit_set && hitLimit == null) {
            errors = addMissingProperty("hitLimit", "hit_limit", reader, errors)
        }
        if (!sessionCount_set && sessionCount == null) {
            errors = addMissingProperty("sessionCount", "session_count", reader, errors)
        }
        if (!sessionLimit_set && sessionLimit == null) {
            errors = addMissingProperty("sessionLimit", "session_limit", reader, errors)
        }
        if (errors.isNotEmpty()) {
            throw JsonDataException(errors.joinToString("\n"))
        }
        return TemplateSessionStats(
            hitLimit = hitLimit!!,
            sessionCount = sessionCount!!,
            sessionLimit = sessionLimit!!
        )
    }

    @Suppress("UNNECESSARY_NOT_NULL_ASSERTION")
    override fun toJson(writer: JsonWriter, value_: TemplateSessionStats?) {
        if (value_ == null) {
            throw KotlinNullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("hit_limit")
        booleanAdapter.toJson(writer, value_.hitLimit)
        writer.name("session_count")
        intAdapter.toJson(writer, value_.sessionCount)
        writer.name("session_limit")
        intAdapter.toJson(writer, value_.sessionLimit)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TemplateSessionStats)"
}
