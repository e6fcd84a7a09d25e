/*
 * Reads and writes QueryState for Moshi. Reading first tries the whole object with
 * QueryState.serializer() through b_2.d on a peeked copy of the reader. Only a
 * SerializationException switches to reading the object key by key with the injected Moshi
 * adapters. Writing always goes through the serializer, so the field-by-field path only serves
 * input that the serializer rejects.
 */
package com.welredor.android.common.moshi

import bw.y_2
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import com.squareup.moshi.internal.Util
import app.functional.CRDTState
import dv.b_2
import kotlinx.serialization.SerializationException
import app.filter.QueryResult
import app.filter.QueryState

@Suppress("FunctionNaming")
internal object QueryStateAdapter {
    /**
     * The indexes 0 to 3 that selectName returns follow this order and pick the when branches
     * below.
     */
    private val options = JsonReader.Options.of("checksum", "state", "result", "activations")

    @Suppress("ReturnCount", "LongMethod")
    @FromJson
    fun fromJson(
        reader: JsonReader,
        stringAdapter: JsonAdapter<String>,
        mapOfStringAnyAdapter: JsonAdapter<Map<String, Any>>,
        mapOfStringSetOfStringAdapter: JsonAdapter<Map<String, Set<String>>>,
        stateAdapter: JsonAdapter<CRDTState>
    ): QueryState {

        return try {
            // peekJson leaves the real reader where it was, so if this throws, the fallback can
            // still read the object from the start.
            val queryState = b_2.d.c(
                QueryState.serializer(),
                reader.peekJson().nextSource().D0()
            )
            // The peeked copy does not advance the reader, so this moves it past the value just
            // parsed.
            reader.nextSource()
            queryState
        } catch (e: SerializationException) {
            // fall back to reading the object field by field
            var checksum: String? = null
            // The state key is optional, and without it the result carries an empty state;
            // checksum, result and activations are required.
            var crdtState = CRDTState.emptyState()
            var result: Map<String, Any>? = null
            var activations: Map<String, Set<String>>? = null

            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    0 -> {
                        checksum =
                            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("checksum", "checksum", reader)
                    }
                    1 -> {
                        crdtState = stateAdapter.fromJson(reader)
                            ?: // a null state is replaced by an empty one
                            CRDTState.emptyState()
                    }

                    2 -> result =
                        mapOfStringAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("result", "result", reader)

                    3 -> activations = mapOfStringSetOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("activations", "activations", reader)

                    -1 -> {
                        /** Unknown name, skip it. */
                        reader.skipName()
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()

            // Each required field that never appeared raises missingProperty; a field present as
            // JSON null has already failed above with unexpectedNull.
            checksum ?: throw Util.missingProperty("checksum", "checksum", reader)

            result ?: throw Util.missingProperty("result", "result", reader)

            // a missing or non-boolean flag is read as false
            val queryResult = QueryResult(result["result"] as? Boolean ?: false)

            activations ?: throw Util.missingProperty("activations", "activations", reader)

            QueryState(checksum, crdtState, queryResult, activations)
        }
    }

    @ToJson
    fun toJson(
        writer: JsonWriter,
        value: QueryState?
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        val string =
            b_2.d.b(QueryState.serializer(), value!!).toByteArray()
        writer.value(y_2.c(y_2.j(string.inputStream())))
    }
}
