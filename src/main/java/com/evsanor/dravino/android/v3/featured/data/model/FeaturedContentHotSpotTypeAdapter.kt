/*
 * Converts the hot-spot type between its enum value and the plain JSON string in the "type" field.
 * Writing gives "Publication", "Document", or an empty string for EMPTY. Reading maps the two
 * known strings back and every other string to EMPTY, so an unknown type becomes an empty slot
 * instead of an error.
 */
package com.evsanor.dravino.android.v3.featured.data.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal object FeaturedContentHotSpotTypeAdapter  : JsonSerializer<FeaturedContentDto.FeaturedContentHotSpotType>,
    JsonDeserializer<FeaturedContentDto.FeaturedContentHotSpotType> {
    override fun serialize(
        src: FeaturedContentDto.FeaturedContentHotSpotType?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        return when (src) {
            null -> JsonNull.INSTANCE
            FeaturedContentDto.FeaturedContentHotSpotType.EMPTY -> JsonPrimitive("")
            FeaturedContentDto.FeaturedContentHotSpotType.PUBLICATION -> JsonPrimitive("Publication")
            FeaturedContentDto.FeaturedContentHotSpotType.DOCUMENT -> JsonPrimitive("Document")
        }
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): FeaturedContentDto.FeaturedContentHotSpotType {
        // Matching is exact and case-sensitive: "publication" and "" both come back as EMPTY,
        // which is also how the empty string written by serialize round-trips.
        return when (json?.asString) {
            null -> FeaturedContentDto.FeaturedContentHotSpotType.EMPTY
            "Publication" -> FeaturedContentDto.FeaturedContentHotSpotType.PUBLICATION
            "Document" -> FeaturedContentDto.FeaturedContentHotSpotType.DOCUMENT
            else -> FeaturedContentDto.FeaturedContentHotSpotType.EMPTY
        }

    }
}
