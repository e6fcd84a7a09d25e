/*
 * Reads and writes UserExternalTypedDataResponse as a JSON object whose "data" key holds a list
 * parsed by a Moshi adapter for UserExternalTypedData. A missing "data" key yields the
 * constructor's empty-list default. An explicit null is collected as an error and thrown as a
 * JsonDataException once the object is closed. Other keys are skipped, and toJson always writes
 * "data".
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

class UserExternalTypedDataResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<UserExternalTypedDataResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val listOfNullableEAdapter: JsonAdapter<List<UserExternalTypedData>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    UserExternalTypedData::class.java), emptySet(), "items")

    override fun toString(): String = "GeneratedJsonAdapter(UserExternalTypedDataResponse)"

    override fun fromJson(reader: JsonReader): UserExternalTypedDataResponse {
        var items: List<UserExternalTypedData>? = null
        var missingProperties = readObjectToEmptySet(reader, "reader")
        // -2 marks that "data" was present; otherwise the constructor default is used
        var set1: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Element parsing is delegated to whatever adapter moshi provides for
                    // UserExternalTypedData.
                    val value = listOfNullableEAdapter.fromJson(reader)
                    if (value == null) {
                        missingProperties = addUnexpectedNull("items", "data", reader, missingProperties)
                    } else {
                        items = value
                    }
                    // This is set even for a null value; the error throw below keeps items!! from
                    // being reached with null.
                    set1 = -2
                }
                -1 -> {
                    // Unmatched names are not consumed by selectName, so both the name and the
                    // value are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (missingProperties.isNotEmpty()) {
            throw JsonDataException(missingProperties.joinToString("\n"))
        }
        return if (set1 == -2) {
            UserExternalTypedDataResponse(items!!)
        } else UserExternalTypedDataResponse()
    }

    override fun toJson(writer: JsonWriter, value: UserExternalTypedDataResponse?) {
        // Null is rejected instead of being written as JSON null, so callers that need that must
        // wrap the adapter with nullSafe().
        if (value == null) {
            throw KotlinNullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        listOfNullableEAdapter.toJson(writer, value.items)
        writer.endObject()
    }
}
