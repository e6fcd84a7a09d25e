/*
 * Converts through a JsonElement: serialize gets JSON from the state's serialize method, and
 * deserialize passes the decoded element to parseState.
 */
package app.functional

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonElement

object CRDTStateSerializer : KSerializer<CRDTState> {
    /**
     * Reuses the JsonElement layout under the name CRDTState, so it works only with Json encoders
     * and decoders.
     */
    override val descriptor: SerialDescriptor = SerialDescriptor("CRDTState", JsonElement.serializer().descriptor)

    override fun deserialize(decoder: Decoder): CRDTState {
        return decoder.decodeSerializableValue(JsonElement.serializer())
            .parseState()
    }

    override fun serialize(encoder: Encoder, value: CRDTState) {
        val json = value.serialize()
        encoder.encodeSerializableValue(JsonElement.serializer(), json)
    }
}
