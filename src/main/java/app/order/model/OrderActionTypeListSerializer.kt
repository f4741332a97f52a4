package app.order.model

import app.serialization.EnumListSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializer for a whole List<OrderActionType?>; every call, descriptor included, goes to an
 * EnumListSerializer built for OrderActionType.
 */
object OrderActionTypeListSerializer : KSerializer<List<OrderActionType?>> {
    private val delegate = EnumListSerializer(OrderActionType::class)
    override val descriptor: SerialDescriptor
        get() = delegate.descriptor

    override fun deserialize(decoder: Decoder): List<OrderActionType?> {
        return delegate.deserialize(decoder)
    }

    override fun serialize(encoder: Encoder, value: List<OrderActionType?>) = delegate.serialize(encoder, value)
}
