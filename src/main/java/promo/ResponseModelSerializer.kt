/*
 * Lets kotlinx.serialization handle nullable PromoType values by passing the descriptor, decoding
 * and encoding straight to one EnumSerializer built for PromoType.
 */
package promo

import app.serialization.EnumSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object ResponseModelSerializer : KSerializer<PromoType?> {
    private val serializer = EnumSerializer(PromoType::class)
    override val descriptor = serializer.descriptor
    override fun deserialize(decoder: Decoder) = serializer.deserialize(decoder)
    override fun serialize(encoder: Encoder, value: PromoType?) = serializer.serialize(encoder, value)
}
