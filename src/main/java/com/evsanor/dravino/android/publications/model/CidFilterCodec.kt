/*
 * Maps a CidFilter to and from one JSON string for Gson. The strings "all" and "main" name the two
 * fixed filters, and any other string is taken as a cid.
 */
package com.evsanor.dravino.android.publications.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal object CidFilterCodec : JsonSerializer<CidFilter>, JsonDeserializer<CidFilter> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): CidFilter =
        when (val cid = json?.asString) {
            // A null element decodes as Main. Because the fixed names are checked first, a Cid
            // whose value is "all" serializes as "all" and then decodes back as All.
            null -> CidFilter.Main
            "all" -> CidFilter.All
            "main" -> CidFilter.Main
            else -> CidFilter.Cid(cid)
        }

    override fun serialize(src: CidFilter?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement =
        when (src) {
            is CidFilter.All -> JsonPrimitive("all")
            is CidFilter.Main -> JsonPrimitive("main")
            is CidFilter.Cid -> JsonPrimitive(src.cid)
            // A null filter is written as JSON null.
            null -> JsonNull.INSTANCE
        }
}
