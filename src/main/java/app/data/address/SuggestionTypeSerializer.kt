/*
 * Adapts the shared EnumSerializer to the nullable SuggestionType, so model fields can name this
 * object in @Serializable(with = ...).
 */
package app.data.address

import app.serialization.EnumSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object SuggestionTypeSerializer : KSerializer<SuggestionType?> {

    // Every call is delegated to this single enum serializer
    private val serializer: KSerializer<SuggestionType?> = EnumSerializer(SuggestionType::class)

    /**
     * Reusing the delegate's descriptor keeps the declared schema identical to what the delegate
     * actually reads and writes.
     */
    override val descriptor: SerialDescriptor
        get() = serializer.descriptor

    /**
     * Any handling of null or unrecognised values is left to EnumSerializer, and this object adds
     * no checks of its own.
     */
    override fun deserialize(decoder: Decoder): SuggestionType? {
        return serializer.deserialize(decoder)
    }

    override fun serialize(encoder: Encoder, value: SuggestionType?) {
        return serializer.serialize(encoder, value)
    }

}
