/*
 * Converts CandidateSegment to and from a JSON object with the keys "id" and "type", using Moshi
 * adapters fetched once at construction. fromJson reads keys in any order, and a repeated key
 * overwrites the earlier value. It gathers every problem as a message and throws them together as
 * one JsonDataException after the whole object is consumed. toJson writes both keys in a fixed
 * order and rejects a null value.
 */
package io.piano.android.cxense.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.KotlinNullPointerException

class CandidateSegmentJsonAdapter(moshi: Moshi) : JsonAdapter<CandidateSegment>() {
    /**
     * selectName returns a position in this list, so the order here must match the branch numbers
     * in fromJson; names not listed yield -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "id",
            "type")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val segmentTypeAdapter: JsonAdapter<SegmentType> =
            moshi.adapter(SegmentType::class.java, emptySet(), "type")

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): CandidateSegment {
        var errors = emptySet<String>()
        var id: String? = null
        // Set when the key held JSON null, so the missing-property check below does not report the
        // same field a second time.
        var _id_and_type_and_id_unexpectedNull = false
        var type: SegmentType? = null
        var _id_and_type_and_type_unexpectedNull = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    val _value = stringAdapter.fromJson(reader)
                    if (_value != null) {
                        id = _value
                    } else {
                        errors =
                                errors.addUnexpectedNull("id", "id", reader)
                        _id_and_type_and_id_unexpectedNull = true
                    }
                }
                1 -> {
                    val _value = segmentTypeAdapter.fromJson(reader)
                    if (_value != null) {
                        type = _value
                    } else {
                        errors =
                                errors.addUnexpectedNull("type", "type", reader)
                        _id_and_type_and_type_unexpectedNull = true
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
        if (!_id_and_type_and_id_unexpectedNull && id == null) {
            errors = errors.addMissingProperty("id", "id", reader)
        }
        if (!_id_and_type_and_type_unexpectedNull && type == null) {
            errors = errors.addMissingProperty("type", "type", reader)
        }
        if (errors.isNotEmpty()) {
            throw JsonDataException(errors.joinToString("\n"))
        }
        // These assertions hold because any null field left an error and the throw above ran; an
        // empty id still fails here, through CandidateSegment's require, as
        // IllegalArgumentException.
        val result = CandidateSegment(id!!, type!!)
        return result
    }

    override fun toJson(writer: JsonWriter, value: CandidateSegment?) {
        if (value == null) {
            throw KotlinNullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("type")
        segmentTypeAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    /**
     * The capacity 38 is the exact length of the built text: 21 for the prefix, 16 for the class
     * name and 1 for the bracket.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("CandidateSegment").append(')')
    }
}
