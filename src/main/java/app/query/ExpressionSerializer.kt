/*
 * Turns a JSON tree into QJsonExpression values, recursing into call inputs and array items.
 * deserialize first reads a generic JsonElement, then passes it to parseExpression. Serializing is
 * not supported.
 */
package app.query

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive

object ExpressionSerializer : KSerializer<QJsonExpression> {
    private val jsonElementSerializer = JsonElement.serializer()
    /**
     * Reusing the JsonElement serializer and descriptor means the input must come from a JSON
     * decoder.
     */
    override val descriptor: SerialDescriptor = jsonElementSerializer.descriptor

    private fun parseExpression(json: JsonElement): QJsonExpression {
        when (json) {
            // functions
            is JsonObject -> {
                // "r" is checked first, so an object that has both "r" and "c" becomes a
                // FunctionRef. Any other object throws, including one that has "c" but no "i".
                return when {
                    "r" in json -> QJsonExpression.FunctionRef(json.getValue("r").jsonPrimitive.content)
                    "c" in json && "i" in json -> {
                        val command = json.getValue("c").jsonPrimitive.content
                        // The assertion cannot fail because "i" was checked just above. jsonArray
                        // throws if "i" is not an array.
                        val params = json["i"]!!.jsonArray.map(::parseExpression)
                        QJsonExpression.FunctionCall(command, params)
                    }

                    else -> throw IllegalArgumentException("Cannot deserialize: $json")
                }
            }

            // arrays
            is JsonArray -> {
                val value = json.map(::parseExpression)
                return QJsonExpression.QArray(value)
            }

            // primitives
            is JsonPrimitive -> {
                if (json.isString) return QJsonExpression.QPrimitive.QString(json.content)
                // This runs after isString, so a quoted "null" stays a QString instead of becoming
                // QNull.
                if (json == JsonNull) return QJsonExpression.QPrimitive.QNull
                json.content.let {
                    // Case is ignored here and by toBoolean, so TRUE and False both become
                    // QBoolean.
                    if (it.equals("true", ignoreCase = true) || it.equals(
                            "false",
                            ignoreCase = true
                        )
                    ) {
                        return QJsonExpression.QPrimitive.QBoolean(it.toBoolean())
                    }
                    // Anything without a '.' goes to toLong when it fits, and 1e5 or an out-of-range
                    // integer falls back to toDouble.
                    if ('.' in it) {
                        return QJsonExpression.QPrimitive.QDouble(it.toDouble())
                    }
                    val asLong = it.toLongOrNull()
                    return if (asLong != null) QJsonExpression.QPrimitive.QLong(asLong) else QJsonExpression.QPrimitive.QDouble(it.toDouble())
                }
            }
        }
    }

    override fun deserialize(decoder: Decoder): QJsonExpression {
        val jsonElement = decoder.decodeSerializableValue(jsonElementSerializer)
        return parseExpression(jsonElement)
    }

    override fun serialize(encoder: Encoder, value: QJsonExpression) {
        // error always throws, so this serializer can only decode.
        error("Attempt to serialize QJson to JSON")
    }
}
