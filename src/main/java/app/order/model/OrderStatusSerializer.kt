package app.order.model

import app.serialization.EnumSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializes OrderStatus by forwarding the descriptor and every encode and decode call to one
 * EnumSerializer.
 */
object OrderStatusSerializer: KSerializer<OrderStatus> {
    /**
     * Built once with the object and shared by all calls; the cast gives it the
     * KSerializer<OrderStatus> type that the overrides return.
     */
    private val delegate = EnumSerializer(OrderStatus::class) as KSerializer<OrderStatus>
    override val descriptor: SerialDescriptor
        get() = delegate.descriptor

    override fun deserialize(decoder: Decoder): OrderStatus {
        return delegate.deserialize(decoder)
    }

    override fun serialize(encoder: Encoder, value: OrderStatus) = delegate.serialize(encoder, value)

}
