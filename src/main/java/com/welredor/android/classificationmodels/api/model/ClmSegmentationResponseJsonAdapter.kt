/*
 * Converts between a JSON object with three string-list fields and ClmSegmentationResponse using
 * Moshi. Reading matches each key against a fixed name table and decodes every known value with
 * one shared list adapter. It skips anything else and builds the response only once all three
 * fields have been seen. Writing emits the three fields in a fixed order through the same adapter,
 * and neither direction substitutes defaults for nulls.
 */
package com.welredor.android.classificationmodels.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException

class ClmSegmentationResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ClmSegmentationResponse>() {

    /**
     * Order matters: selectName returns the index in this list, so cohorts is 0, gam 1 and
     * xandrSsp 2 in the when below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "cohorts",
        "gam",
        "xandrSsp"
    )

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "cohorts"
    )

    override fun fromJson(reader: JsonReader): ClmSegmentationResponse {
        var cohorts: List<String>? = null
        var gam: List<String>? = null
        var xandrSsp: List<String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails here at once; an absent key is caught after the
                    // loop instead.
                    cohorts = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cohorts", "cohorts", reader) // Required field
                }
                1 -> {
                    gam = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gam", "gam", reader) // Required field
                }
                2 -> {
                    xandrSsp = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("xandrSsp", "xandrSsp", reader) // Required field
                }
                -1 -> {
                    // Unknown keys, for which selectName gives -1, are dropped along with their
                    // whole value, nested or not.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Required fields
        val cohorts1 = cohorts ?: throw Util.missingProperty("cohorts", "cohorts", reader)
        // A key that never appeared leaves its variable null and throws here; for example a body
        // of only {"cohorts":[]} passes the cohorts check and fails here on gam.
        val gam1 = gam ?: throw Util.missingProperty("gam", "gam", reader)
        val xandrSsp1 = xandrSsp ?: throw Util.missingProperty("xandrSsp", "xandrSsp", reader)

        return ClmSegmentationResponse(cohorts1, gam1, xandrSsp1)
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: ClmSegmentationResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cohorts")
        listOfStringAdapter.toJson(writer, value_.cohorts)
        writer.name("gam")
        listOfStringAdapter.toJson(writer, value_.gam)
        writer.name("xandrSsp")
        listOfStringAdapter.toJson(writer, value_.xandrSsp)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ClmSegmentationResponse)"
}
