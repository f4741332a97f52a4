/*
 * Wraps one EnumSerializer built for SharedOrderErrorStatus and passes the descriptor, serialize
 * and deserialize straight through to it.
 */
package app.order.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object SharedOrderErrorStatusSerializer: KSerializer<SharedOrderErrorStatus> {
    /**
     * Because of type erasure, the cast checks only that the result is a KSerializer, not its
     * element type.
     */
    private val serializer = app.serialization.EnumSerializer(SharedOrderErrorStatus::class) as KSerializer<SharedOrderErrorStatus>

    override val descriptor: SerialDescriptor
        get() = serializer.descriptor

    override fun serialize(encoder: Encoder, value: SharedOrderErrorStatus) {
        serializer.serialize(encoder, value)
    }

    override fun deserialize(decoder: Decoder): SharedOrderErrorStatus {
        return serializer.deserialize(decoder)
    }

}
