/*
 * Serializes PlaceType by handing the descriptor, encoding and decoding to a single EnumSerializer
 * built for PlaceType::class.
 */
package app.geocode.model

import app.serialization.EnumSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object PlaceTypeSerializer : KSerializer<PlaceType> {

    /**
     * It is created once, when the object is first used, and all three members below share it.
     */
    private val serializer = EnumSerializer(PlaceType::class) as KSerializer<PlaceType>

    override fun deserialize(decoder: Decoder) =
        serializer.deserialize(decoder)

    override val descriptor: SerialDescriptor
        get() = serializer.descriptor

    override fun serialize(
        encoder: Encoder,
        value: PlaceType
    ) = serializer.serialize(encoder, value)
}
