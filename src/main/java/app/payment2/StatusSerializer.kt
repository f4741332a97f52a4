/*
 * Fits the shared EnumSerializer for CardStatus to the nullable KSerializer<CardStatus?> type that
 * the status field names, handing deserialize, descriptor and serialize straight to it.
 */
package app.payment2

import app.serialization.EnumSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object StatusSerializer : KSerializer<CardStatus?> {
    private val enumSerialize = EnumSerializer(CardStatus::class)
    override fun deserialize(decoder: Decoder): CardStatus? {
        return enumSerialize.deserialize(decoder)
    }

    /**
     * Returning the wrapped descriptor keeps the reported shape identical to EnumSerializer's.
     */
    override val descriptor: SerialDescriptor
        get() = enumSerialize.descriptor

    override fun serialize(encoder: Encoder, value: CardStatus?) {
        return enumSerialize.serialize(encoder, value)
    }
}
