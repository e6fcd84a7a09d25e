/*
 * Converts AudienceMatchingResponse to and from a JSON object whose only required key, items,
 * holds a map from string keys to string lists. Parsing walks the object's keys once and delegates
 * the nested map to one Moshi adapter built for Map<String, List<String>>. Writing emits that same
 * single key.
 */
package com.welredor.android.thirdparty.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class AudienceMatchingResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AudienceMatchingResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("items")

    private val mapOfStringListOfStringAdapter: JsonAdapter<Map<String, List<String>>> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Types.newParameterizedType(List::class.java, String::class.java),
            ),
            emptySet(),
            "items",
        )

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("AudienceMatchingResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): AudienceMatchingResponse {
        var items: Map<String, List<String>>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Keys other than items, e.g. {"items":{},"meta":1}, are skipped along with their
            // values, so extra fields never break parsing.
            when (reader.selectName(options)) {
                // If items appears twice, the later value overwrites the earlier one.
                0 -> items =
                    mapOfStringListOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("items", "items", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty map is accepted; only an absent key throws.
        return AudienceMatchingResponse(
            items = items ?: throw Util.missingProperty("items", "items", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: AudienceMatchingResponse?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The write order mirrors the read path: open the object, write one name and its value,
        // then close.
        writer.beginObject()
        writer.name("items")
        mapOfStringListOfStringAdapter.toJson(writer, value_.items)
        writer.endObject()
    }
}
