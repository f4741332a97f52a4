/*
 * Lets a value typed Any pass through kotlinx.serialization by routing it through JsonElement.
 * Decoding reads any JSON value as a JsonElement and turns it into a plain object with
 * JsonCodec.toAny, and encoding does the reverse with JsonCodec.toJsonElement. The descriptor
 * supplies only the name any.
 */
package app.ui.util

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonElement

object JsonAnySerializer : KSerializer<Any> {

    private val jsonSerializer = JsonElement.serializer()

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("any")

    override fun deserialize(decoder: Decoder): Any {
        return JsonCodec.toAny(decoder.decodeSerializableValue(jsonSerializer))
    }

    override fun serialize(encoder: Encoder, value: Any) {
        encoder.encodeSerializableValue(jsonSerializer, JsonCodec.toJsonElement(value))
    }
}
