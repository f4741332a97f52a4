/*
 * Serializes CarType by forwarding the descriptor, deserialize and serialize to an EnumSerializer
 * built for the CarType class, exposed here as a fixed KSerializer<CarType> object.
 */
package app.model5

import app.serialization.EnumSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object CarTypeSerializer : KSerializer<CarType> {
    private val delegate: KSerializer<CarType> = EnumSerializer(CarType::class) as KSerializer<CarType>

    /**
     * Read from the delegate on every access rather than stored.
     */
    override val descriptor: SerialDescriptor
        get() = delegate.descriptor

    override fun deserialize(decoder: Decoder): CarType = delegate.deserialize(decoder)

    override fun serialize(encoder: Encoder, value: CarType) {
        delegate.serialize(encoder,value)
    }
}
