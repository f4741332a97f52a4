/*
 * Wraps an EnumSerializer built for ConditionType and passes the descriptor, decoding and encoding
 * straight through to it, giving ConditionResponseModel a nullable ConditionType serializer to
 * name in its annotation.
 */
package tariff

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import app.serialization.EnumSerializer

internal object ConditionTypeSerializer : KSerializer<ConditionType?> {

    /**
     * Created once when the object is initialised and shared by every call.
     */
    private val delegate: KSerializer<ConditionType?> = EnumSerializer(ConditionType::class)

    override val descriptor: SerialDescriptor
        get() = delegate.descriptor

    override fun deserialize(decoder: Decoder): ConditionType? {
        return delegate.deserialize(decoder)
    }

    override fun serialize(encoder: Encoder, value: ConditionType?) {
        delegate.serialize(encoder, value)
    }
}
