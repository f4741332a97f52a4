/*
 * Nullable KSerializer for SessionStatus that hands its descriptor, decoding and encoding to an
 * EnumSerializer built for that enum class.
 */
package app.model.tips

import app.serialization.EnumSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object SessionStatusSerializer : KSerializer<SessionStatus?> {
    /**
     * A single instance is created with the object and shared by the descriptor, deserialize and
     * serialize members.
     */
    private val enumSerializer = EnumSerializer(SessionStatus::class)

    override val descriptor: SerialDescriptor = enumSerializer.descriptor
    override fun deserialize(decoder: Decoder): SessionStatus? =
        enumSerializer.deserialize(decoder)

    override fun serialize(encoder: Encoder, value: SessionStatus?) =
        enumSerializer.serialize(encoder, value)
}
