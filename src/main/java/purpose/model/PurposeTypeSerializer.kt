/*
 * Serializes the nullable PurposeType by forwarding its descriptor, decoding and encoding to one
 * EnumSerializer built for PurposeType, so the purpose_type field goes through that serializer
 * rather than the enum's default one.
 */
package purpose.model

import app.serialization.EnumSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object PurposeTypeSerializer : KSerializer<PurposeType?> {
    private val delegate: KSerializer<PurposeType?> = EnumSerializer(PurposeType::class)
    override val descriptor: SerialDescriptor
        get() = delegate.descriptor
    override fun deserialize(decoder: Decoder): PurposeType? {
        return delegate.deserialize(decoder)
    }

    override fun serialize(encoder: Encoder, value: PurposeType?) = delegate.serialize(encoder, value)
}
