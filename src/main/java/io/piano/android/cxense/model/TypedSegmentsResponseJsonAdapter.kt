/*
 * Converts TypedSegmentsResponse to and from a JSON object whose only recognised key is
 * "segments", which is read and written through a Moshi list adapter for Segment. fromJson gathers
 * any problems as messages and throws one JsonDataException listing them once the object is
 * closed. When "segments" is absent, it falls back to the constructor's default instead of
 * treating the key as required.
 */
package io.piano.android.cxense.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.text.addUnexpectedNull
import app.text.readObjectToEmptySet
import kotlin.KotlinNullPointerException

class TypedSegmentsResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<TypedSegmentsResponse>() {

    /**
     * Index 0 from selectName matches "segments"; any other key yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("segments")

    private val listOfNullableEAdapter: JsonAdapter<List<Segment>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    Segment::class.java), emptySet(), "segments")

    override fun toString(): String = "GeneratedJsonAdapter(TypedSegmentsResponse)"

    override fun fromJson(reader: JsonReader): TypedSegmentsResponse {
        var segments: List<Segment>? = null
        var missingProperties = readObjectToEmptySet(reader, "reader")
        // -2 marks that "segments" was present; otherwise the constructor default is used
        var set1: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    val value = listOfNullableEAdapter.fromJson(reader)
                    if (value == null) {
                        // An explicit JSON null is recorded as an error and not stored, so
                        // segments stays null on this path.
                        missingProperties = addUnexpectedNull("segments",
                                "segments", reader, missingProperties)
                    } else {
                        segments = value
                    }
                    set1 = -2
                }
                -1 -> {
                    // selectName leaves an unmatched name unread, so both the name and its value
                    // are skipped to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (missingProperties.isNotEmpty()) {
            throw JsonDataException(missingProperties.joinToString("\n"))
        }
        // segments!! cannot fail here, because a present but null value added a message and threw
        // before this point.
        return if (set1 == -2) {
            TypedSegmentsResponse(segments!!)
        } else TypedSegmentsResponse()
    }

    override fun toJson(writer: JsonWriter, value: TypedSegmentsResponse?) {
        if (value == null) {
            throw KotlinNullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("segments")
        listOfNullableEAdapter.toJson(writer, value.segments)
        writer.endObject()
    }
}
