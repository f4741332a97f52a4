/*
 * Lets the nullable errorCode field use the shared EnumSerializer built for this enum; every call,
 * null values included, is passed straight to that single instance.
 */
package app.model.changedestination

import app.serialization.EnumSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object RequestDestinationChangeErrorStatusSerializer : KSerializer<RequestDestinationChangeErrorStatus?> {

    private val enumSerializer = EnumSerializer(RequestDestinationChangeErrorStatus::class)
    /**
     * It is a getter, so each read returns the wrapped serializer's current descriptor.
     */
    override val descriptor get() = enumSerializer.descriptor

    override fun deserialize(decoder: Decoder): RequestDestinationChangeErrorStatus? {
        return enumSerializer.deserialize(decoder)
    }

    override fun serialize(encoder: Encoder, value: RequestDestinationChangeErrorStatus?) {
        enumSerializer.serialize(encoder, value)
    }
}
