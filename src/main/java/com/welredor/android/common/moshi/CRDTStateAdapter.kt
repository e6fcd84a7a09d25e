/*
 * Bridges Moshi and CRDTStateSerializer: reading passes the raw next JSON value to b_2.d.c, and
 * writing passes the b_2.d.b output through y_2 into the writer.
 */
package com.welredor.android.common.moshi

import bw.y_2
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import app.functional.CRDTState
import app.functional.CRDTStateSerializer
import dv.b_2

@Suppress("FunctionNaming")
internal object CRDTStateAdapter {
    @FromJson
    fun fromJson(reader: JsonReader): CRDTState =
        b_2.d.c(CRDTStateSerializer, reader.nextSource().D0())

    @ToJson
    fun toJson(writer: JsonWriter, state: CRDTState?) {
        // A null state is written as CRDTState.emptyState(), never as JSON null.
        val string =
            b_2.d.b(CRDTStateSerializer, state ?: CRDTState.emptyState()).toByteArray()
        writer.value(y_2.c(y_2.j(string.inputStream())))
    }
}
