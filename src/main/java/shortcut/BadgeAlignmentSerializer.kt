/*
 * Forwards the descriptor, decoding and encoding to one shared enum serializer instance, so all
 * three stay consistent; ShortcutBadgeResponseModel names it as the serializer for its alignment
 * field.
 */
package shortcut

import app.serialization.EnumSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

// Serializes [BadgeAlignment] through the app's generic enum serializer.
public object BadgeAlignmentSerializer : KSerializer<BadgeAlignment> {
    /**
     * Created once with the object and reused by every call below.
     */
    private val generatedSerializer = EnumSerializer(BadgeAlignment::class) as KSerializer<BadgeAlignment>

    public override val descriptor: SerialDescriptor
        get() = generatedSerializer.descriptor

    public override fun deserialize(decoder: Decoder): BadgeAlignment = generatedSerializer.deserialize(decoder)

    public override fun serialize(encoder: Encoder, value: BadgeAlignment) =
        generatedSerializer.serialize(encoder, value)
}
