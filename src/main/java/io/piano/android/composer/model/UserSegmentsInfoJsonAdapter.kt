/*
 * Reads and writes UserSegmentsInfo as a JSON object with a required segments string list and an
 * optional expiresAt date. fromJson checks only segments for null or absence and collects the
 * problems in an errors set that becomes one JsonDataException. expiresAt may be missing or null,
 * and it then stays null. toJson writes segments first, then expiresAt.
 */
package io.piano.android.composer.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.util.Date
import app.text.addMissingProperty
import app.text.addUnexpectedNull
import app.text.readObjectToEmptySet

class UserSegmentsInfoJsonAdapter(moshi: Moshi) : JsonAdapter<UserSegmentsInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("segments", "expiresAt")

    private val segmentsAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(
        List::class.java, String::class.java),
        setOf(), "segments")

    /**
     * Moshi ships no built-in adapter for java.util.Date, so the Moshi passed in must have one
     * registered. That adapter decides the date format that is read and written.
     */
    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, setOf(), "expiresAt")

    override fun fromJson(reader: JsonReader): UserSegmentsInfo? {
        var errors = readObjectToEmptySet(reader, "reader")
        var segments: List<String>? = null
        var segments_set = false
        var expiresAt: Date? = null
        // expiresAt has no _set flag because neither null nor absence is an error for it.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    segments = segmentsAdapter.fromJson(reader)
                    if (segments == null) {
                        errors = addUnexpectedNull("segments", "segments", reader, errors)
                        segments_set = true
                    }
                }
                1 -> {
                    expiresAt = nullableDateAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"expiresAt":null} leaves segments null with its flag false, so
        // addMissingProperty is called for segments. An empty list [] is not null and passes.
        if (!segments_set && segments == null) {
            errors = addMissingProperty("segments", "segments", reader, errors)
        }
        if (errors.isNotEmpty()) {
            throw JsonDataException(errors.joinToString("\n"))
        }
        return UserSegmentsInfo(
            segments = segments!!,
            expiresAt = expiresAt
        )
    }

    @Suppress("UNNECESSARY_NOT_NULL_ASSERTION")
    override fun toJson(writer: JsonWriter, value_: UserSegmentsInfo?) {
        if (value_ == null) {
            throw KotlinNullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("segments")
        segmentsAdapter.toJson(writer, value_.segments)
        writer.name("expiresAt")
        nullableDateAdapter.toJson(writer, value_.expiresAt)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(UserSegmentsInfo)"
}
