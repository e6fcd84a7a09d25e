/*
 * Serializes Segment as a JSON object with "id", "shortId" and "type", all three required and
 * non-null. fromJson fills nullable locals while scanning keys in any order. After the closing
 * brace it checks which required keys never arrived, and it throws one JsonDataException listing
 * every problem before any Segment is built. toJson writes the three keys back in the same fixed
 * order as the options list.
 */
package io.piano.android.cxense.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.KotlinNullPointerException

class SegmentJsonAdapter(moshi: Moshi) : JsonAdapter<Segment>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
            "id",
            "shortId",
            "type")
    /**
     * One String adapter serves both id and shortId, for reading and for writing.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val segmentTypeAdapter: JsonAdapter<SegmentType> =
            moshi.adapter(SegmentType::class.java, emptySet(), "type")

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): Segment {
        var errors = emptySet<String>()
        var id: String? = null
        // Each field has its own flag, so a JSON null and an absent key produce different
        // messages, never both.
        var _id_and_shortId_and_type_and_id_unexpectedNull = false
        var shortId: String? = null
        var _id_and_shortId_and_type_and_shortId_unexpectedNull = false
        var type: SegmentType? = null
        var _id_and_shortId_and_type_and_type_unexpectedNull = false
        reader.beginObject()
        while (reader.hasNext()) {
            // Branch numbers follow the options order: 0 is id, 1 is shortId and 2 is type.
            when (reader.selectName(options)) {
                0 -> {
                    val _value = stringAdapter.fromJson(reader)
                    if (_value != null) {
                        id = _value
                    } else {
                        errors =
                                errors.addUnexpectedNull("id", "id", reader)
                        _id_and_shortId_and_type_and_id_unexpectedNull = true
                    }
                }
                1 -> {
                    val _value = stringAdapter.fromJson(reader)
                    if (_value != null) {
                        shortId = _value
                    } else {
                        errors =
                                errors.addUnexpectedNull("shortId", "shortId", reader)
                        _id_and_shortId_and_type_and_shortId_unexpectedNull = true
                    }
                }
                2 -> {
                    val _value = segmentTypeAdapter.fromJson(reader)
                    if (_value != null) {
                        type = _value
                    } else {
                        errors =
                                errors.addUnexpectedNull("type", "type", reader)
                        _id_and_shortId_and_type_and_type_unexpectedNull = true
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
        // Worked case: {"id":"a","shortId":null} leaves shortId flagged and type unset, so the set
        // holds an unexpected-null message for shortId and a missing-property message for type,
        // and the read throws with both.
        if (!_id_and_shortId_and_type_and_id_unexpectedNull && id == null) {
            errors = errors.addMissingProperty("id", "id", reader)
        }
        if (!_id_and_shortId_and_type_and_shortId_unexpectedNull && shortId == null) {
            errors = errors.addMissingProperty("shortId", "shortId", reader)
        }
        if (!_id_and_shortId_and_type_and_type_unexpectedNull && type == null) {
            errors = errors.addMissingProperty("type", "type", reader)
        }
        if (errors.isNotEmpty()) {
            throw JsonDataException(errors.joinToString("\n"))
        }
        // Reached only with an empty error set, which means all three locals were assigned, so
        // none of these assertions can fail.
        val result = Segment(id!!, shortId!!, type!!)
        return result
    }

    override fun toJson(writer: JsonWriter, value: Segment?) {
        if (value == null) {
            // A null Segment is not written as JSON null here; the caller must wrap this adapter
            // with nullSafe to allow it.
            throw KotlinNullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("shortId")
        stringAdapter.toJson(writer, value.shortId)
        writer.name("type")
        segmentTypeAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Segment").append(')')
    }
}
