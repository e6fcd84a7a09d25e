/*
 * Gson date deserializer that turns a string element into a Date through the parse helper. It logs
 * failures and returns null for them. Serialising writes the Date's toString text.
 */
package com.evsanor.dravino.android.core.utils

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.evsanor.dravino.android.utils.datetime.parse
import timber.log.Timber
import java.lang.reflect.Type
import java.util.Date

class GsonDateAdapter : JsonDeserializer<Date>, JsonSerializer<Date> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Date? {

        try {
            // asString throws for JSON null or non-primitive elements; the catch below turns that
            // into a null result.
            val stringDate = json?.asString

            if (stringDate != null) {

                return parse(stringDate)
            }

        } catch (e: Exception) {

            Timber.e(e)
        }

        return null
    }

    override fun serialize(
        src: Date?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        // Concatenating with "" turns a null src into the text "null" instead of throwing.
        return JsonPrimitive("" + src)
    }
}
