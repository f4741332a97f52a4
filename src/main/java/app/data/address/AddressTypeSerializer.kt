/*
 * Serializes AddressType by forwarding the descriptor and both directions to an EnumSerializer
 * built for the enum class. This object adds no format logic of its own.
 */
package app.data.address

import app.serialization.EnumSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object AddressTypeSerializer : KSerializer<AddressType> {
    /**
     * Built once, when the object is first used, and shared by every call; the cast sets the
     * delegate's static type to AddressType.
     */
    private val delegate: KSerializer<AddressType> = EnumSerializer(AddressType::class) as KSerializer<AddressType>
    override val descriptor: SerialDescriptor
        get() = delegate.descriptor

    override fun serialize(encoder: Encoder, value: AddressType) {
        delegate.serialize(encoder, value)
    }

    override fun deserialize(decoder: Decoder): AddressType {
        return delegate.deserialize(decoder)
    }
}
