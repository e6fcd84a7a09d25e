/*
 * Converts AudienceMatchingRequestBody to and from a JSON object whose single identities array is
 * handed to a Moshi adapter for List<Identity>. Reading and writing are independent, and the
 * adapter keeps no state between calls beyond its options and its delegate.
 */
package com.welredor.android.thirdparty.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class AudienceMatchingRequestBodyJsonAdapter(moshi: Moshi) : JsonAdapter<AudienceMatchingRequestBody>() {
    /**
     * selectName returns index 0 for identities and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("identities")

    private val listOfIdentityAdapter: JsonAdapter<List<Identity>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Identity::class.java), emptySet(), "identities")

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("AudienceMatchingRequestBody").append(')')
    }

    override fun fromJson(reader: JsonReader): AudienceMatchingRequestBody {
        var identities: List<Identity>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for identities fails at once instead of being stored.
                0 -> identities =
                    listOfIdentityAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("identities", "identities", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object with no identities key, e.g. {}, throws a missing-property error here.
        return AudienceMatchingRequestBody(
            identities = identities ?: throw Util.missingProperty("identities", "identities", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: AudienceMatchingRequestBody?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Exactly one key is always written, so the output has the form {"identities":[...]}.
        writer.beginObject()
        writer.name("identities")
        listOfIdentityAdapter.toJson(writer, value_.identities)
        writer.endObject()
    }
}
