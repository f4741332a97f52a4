/*
 * Serializes RequestOrderErrorStatus by handing the descriptor, decoding and encoding to one
 * EnumSerializer built for that enum.
 */
package app.order.model

import app.serialization.EnumSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object RequestOrderErrorStatusSerializer : KSerializer<RequestOrderErrorStatus> {
    /**
     * Created once when the object initializes and reused by every call below.
     */
    private val serializer: KSerializer<RequestOrderErrorStatus> = EnumSerializer(RequestOrderErrorStatus::class) as KSerializer<RequestOrderErrorStatus>

    /**
     * Reusing the delegate's descriptor keeps it matching the delegated encoding.
     */
    override val descriptor: SerialDescriptor
        get() = serializer.descriptor

    override fun deserialize(decoder: Decoder): RequestOrderErrorStatus = serializer.deserialize(decoder)

    override fun serialize(encoder: Encoder, value: RequestOrderErrorStatus) {
        serializer.serialize(encoder, value)
    }
}
