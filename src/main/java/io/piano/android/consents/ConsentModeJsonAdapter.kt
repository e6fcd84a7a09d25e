/*
 * Serves as a single shared adapter that maps ConsentMode constants to and from their alias
 * strings in JSON.
 */
package io.piano.android.consents

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

import io.piano.android.consents.models.ConsentMode

internal object ConsentModeJsonAdapter : JsonAdapter<ConsentMode>() {

    override fun fromJson(reader: JsonReader): ConsentMode? {
        val alias = reader.nextString()
        // Searches the constants in order; an alias that matches none of them makes first throw
        // NoSuchElementException.
        return ConsentMode.values().first { it.alias == alias }
    }

    override fun toJson(writer: JsonWriter, value: ConsentMode?) {
        // A null value is written as JSON null.
        writer.value(value?.alias)
    }
}
