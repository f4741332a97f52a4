package shortcut

import app.serialization.EnumSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Forwards descriptor, encoding and decoding to one EnumSerializer, so ServiceType values are read
 * and written exactly as that serializer does.
 */
object ShortcutTypeKeySerializer : KSerializer<ServiceType> {
    // One shared enum serializer that every call delegates to
    private val delegate = EnumSerializer(ServiceType::class) as KSerializer<ServiceType>

    /**
     * Reusing the delegate's descriptor keeps it matched to what serialize writes.
     */
    override val descriptor: SerialDescriptor
        get() = delegate.descriptor

    override fun deserialize(decoder: Decoder): ServiceType {
        return delegate.deserialize(decoder)
    }

    override fun serialize(encoder: Encoder, value: ServiceType) {
        delegate.serialize(encoder, value)
    }
}
