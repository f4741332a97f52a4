/*
 * Serializes ConditionRequirement by handing all encoding, decoding and the descriptor to one
 * shared EnumSerializer delegate.
 */
package tariff

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import app.serialization.EnumSerializer

internal object ConditionRequirementSerializer : KSerializer<ConditionRequirement> {

    /**
     * Built once when the object initialises and reused for every call.
     */
    private val delegate: KSerializer<ConditionRequirement> = EnumSerializer(ConditionRequirement::class) as KSerializer<ConditionRequirement>

    override fun deserialize(decoder: Decoder): ConditionRequirement = delegate.deserialize(decoder)

    override fun serialize(encoder: Encoder, value: ConditionRequirement) {
        delegate.serialize(encoder, value)
    }

    /**
     * Returning the delegate's descriptor keeps the declared schema matched to what serialize and
     * deserialize handle.
     */
    override val descriptor: SerialDescriptor
        get() = delegate.descriptor
}
