/*
 * Encodes SegmentColor as a bare string: serialize writes the constant's name, and deserialize
 * passes any string to SegmentColor.fromRaw. As a result, unknown or lower-case values decode to a
 * colour instead of failing.
 */
package app.order.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object SegmentColorSerializer : KSerializer<SegmentColor> {

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("SegmentColorModel", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): SegmentColor {
        return SegmentColor.fromRaw(decoder.decodeString())
    }

    override fun serialize(encoder: Encoder, value: SegmentColor) {
        encoder.encodeString(value.name)
    }
}
