/*
 * Serializes nullable DeleteAccountErrorStatus values by passing every call to one EnumSerializer
 * built for that enum; DeleteAccountErrorCodeResponseModel names this object for its code field.
 */
package profile

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import app.serialization.EnumSerializer

object DeleteAccountErrorStatusSerializer : KSerializer<DeleteAccountErrorStatus?> {
    /**
     * Built once from the enum's class, so the descriptor, serialize and deserialize all use this
     * same instance.
     */
    private val delegate: KSerializer<DeleteAccountErrorStatus?> = EnumSerializer(DeleteAccountErrorStatus::class)

    override val descriptor: SerialDescriptor
        get() = delegate.descriptor

    override fun serialize(encoder: Encoder, value: DeleteAccountErrorStatus?) {
        delegate.serialize(encoder, value)
    }

    override fun deserialize(decoder: Decoder): DeleteAccountErrorStatus? {
        return delegate.deserialize(decoder)
    }
}
