/*
 * Encodes and decodes the polymorphic FeaturedContentDto. Decoding reads "type" first, through the
 * enum's own adapter, and then picks which payload class to parse "data" into. Encoding writes the
 * type string by hand and stores the payload as a JSON string. Both directions use a private plain
 * Gson, not the supplied context.
 */
package com.evsanor.dravino.android.v3.featured.data.model

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.evsanor.dravino.android.publications.featured.data.model.FeaturedDocumentDto
import java.lang.reflect.Type

internal object FeaturedContentTypeAdapter : JsonSerializer<FeaturedContentDto>,
    JsonDeserializer<FeaturedContentDto> {

    private val gson: Gson = GsonBuilder().create()

    override fun serialize(
        src: FeaturedContentDto?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        return when (src) {
            null -> JsonNull.INSTANCE
            is FeaturedContentDto.Empty -> JsonPrimitive("")
            is FeaturedContentDto.Publication -> {
                JsonObject().apply {
                    addProperty("type", "Publication")
                    addProperty("id", src.id)
                    // toJson returns a String, so data is stored as escaped JSON text, not as a
                    // nested object; deserialize undoes this.
                    addProperty("data", gson.toJson(src.data))
                }
            }
            is FeaturedContentDto.Document -> {
                JsonObject().apply {
                    addProperty("type", "Document")
                    addProperty("id", src.id)
                    addProperty("data", gson.toJson(src.data))
                }
            }
        }
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): FeaturedContentDto {
        // Null input, or a non-object such as the "" that serialize writes for Empty, yields Empty
        // before any field is read.
        val jsonObject = json?.takeIf { it.isJsonObject }?.asJsonObject ?: return FeaturedContentDto.Empty()
        // A missing or JSON null "type" gives null here, and so an Empty result.
        val type = gson.fromJson(
            jsonObject.get("type"),
            FeaturedContentDto.FeaturedContentHotSpotType::class.java
        )
        // A numeric id such as 7 is read as the string "7"; a missing or null id stays null.
        val id = jsonObject.get("id")?.takeUnless { it.isJsonNull }?.asString
        val data = jsonObject.get("data")?.let {
            // Accepts both shapes: a string holding {"a":1}, as serialize writes it, is parsed
            // back into an object, while an inline object passes through unchanged.
            if (it.isJsonPrimitive) gson.fromJson(it.asString, JsonElement::class.java) else it
        }
        return when (type) {
            null -> FeaturedContentDto.Empty()
            FeaturedContentDto.FeaturedContentHotSpotType.PUBLICATION -> {
                val dto =
                    gson.fromJson(data, FeaturedPublicationDto::class.java) as FeaturedPublicationDto
                FeaturedContentDto.Publication(id, dto)
            }
            FeaturedContentDto.FeaturedContentHotSpotType.DOCUMENT -> {
                val dto =
                    gson.fromJson(data, FeaturedDocumentDto::class.java) as FeaturedDocumentDto
                FeaturedContentDto.Document(id, dto)
            }
            FeaturedContentDto.FeaturedContentHotSpotType.EMPTY -> FeaturedContentDto.Empty()
        }
    }

}
