/*
 * Moshi adapter mapping QueryStates to and from a plain JSON object of string keys to QueryState,
 * handing the map to an injected adapter in both directions.
 */
package com.welredor.android.common.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import com.squareup.moshi.internal.Util
import app.filter.QueryState
import app.filter.QueryStates

@Suppress("FunctionNaming")
internal object QueryStatesAdapter {
    @FromJson
    fun fromJson(reader: JsonReader, mapOfStringQueryStateAdapter: JsonAdapter<Map<String, QueryState>>): QueryStates {
        // A JSON null where the map should be is reported as the missing property queries.
        return QueryStates.create(mapOfStringQueryStateAdapter.fromJson(reader) ?: throw Util.missingProperty("queries", "queries", reader))
    }

    @ToJson
    fun toJson(writer: JsonWriter, value: QueryStates?, mapOfStringQueryStateAdapter: JsonAdapter<Map<String, QueryState>>) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        mapOfStringQueryStateAdapter.toJson(writer, value.queries)
    }
}
