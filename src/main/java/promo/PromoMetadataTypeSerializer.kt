/*
 * Nullable KSerializer for PromoMetadataType that hands the descriptor, decoding and encoding to
 * an EnumSerializer built for that enum.
 */
package promo

public object PromoMetadataTypeSerializer : kotlinx.serialization.KSerializer<PromoMetadataType?> {
    private val delegate = app.serialization.EnumSerializer(PromoMetadataType::class)

    override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor
        get() = delegate.descriptor

    /**
     * The delegate's result passes through unchanged; the nullable return type lets it be null.
     */
    override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder):
            PromoMetadataType? = delegate.deserialize(decoder)

    override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: PromoMetadataType?) {
        delegate.serialize(encoder, value)
    }
}
