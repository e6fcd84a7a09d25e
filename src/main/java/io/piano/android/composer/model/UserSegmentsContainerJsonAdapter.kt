/*
 * Reads and writes UserSegmentsContainer from a JSON object whose STANDARD and COMPOSER1X keys
 * each hold an optional UserSegmentsInfo. Both sections share one nullable adapter, and no key is
 * required. An absent or null section leaves that property null, so unlike the other adapters
 * here, fromJson adds nothing to errors itself.
 */
package io.piano.android.composer.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.text.readObjectToEmptySet

class UserSegmentsContainerJsonAdapter(moshi: Moshi) : JsonAdapter<UserSegmentsContainer>() {
    private val options: JsonReader.Options = JsonReader.Options.of("STANDARD", "COMPOSER1X")

    /**
     * One lookup serves both sections; the "standard" name only labels Moshi's error messages.
     */
    private val nullableUserSegmentsInfoAdapter: JsonAdapter<UserSegmentsInfo?> =
            moshi.adapter(UserSegmentsInfo::class.java, setOf(), "standard")

    /**
     * The return type is non-null, and the only error source is the collection returned by
     * readObjectToEmptySet. If a key appears twice, the last value read is kept.
     */
    override fun fromJson(reader: JsonReader): UserSegmentsContainer {
        val errors = readObjectToEmptySet(reader, "reader")
        var standard: UserSegmentsInfo? = null
        var composer1x: UserSegmentsInfo? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    standard = nullableUserSegmentsInfoAdapter.fromJson(reader)
                }
                1 -> {
                    composer1x = nullableUserSegmentsInfoAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (errors.isNotEmpty()) {
            throw JsonDataException(errors.joinToString("\n"))
        }
        return UserSegmentsContainer(
            standard = standard,
            composer1x = composer1x
        )
    }

    @Suppress("UNNECESSARY_NOT_NULL_ASSERTION")
    override fun toJson(writer: JsonWriter, value_: UserSegmentsContainer?) {
        if (value_ == null) {
            throw KotlinNullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both names are emitted in fixed order whether or not the matching section is null.
        writer.beginObject()
        writer.name("STANDARD")
        nullableUserSegmentsInfoAdapter.toJson(writer, value_.standard)
        writer.name("COMPOSER1X")
        nullableUserSegmentsInfoAdapter.toJson(writer, value_.composer1x)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(UserSegmentsContainer)"
}
