/*
 * Serializes SearchResultType by passing every call to an EnumSerializer built for the enum, and
 * exposes that serializer's descriptor as its own.
 */
package app.address.chooser

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import app.serialization.EnumSerializer

object SearchResultTypeSerializer : KSerializer<SearchResultType> {
    /**
     * The unchecked cast lets one shared instance serve as a typed KSerializer for descriptor,
     * serialize and deserialize.
     */
    private val delegate: KSerializer<SearchResultType> = EnumSerializer(SearchResultType::class) as KSerializer<SearchResultType>

    override val descriptor: SerialDescriptor
        get() = delegate.descriptor

    override fun serialize(encoder: Encoder, value: SearchResultType) {
        delegate.serialize(encoder, value)
    }

    override fun deserialize(decoder: Decoder): SearchResultType = delegate.deserialize(decoder)
}
