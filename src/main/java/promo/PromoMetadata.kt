package promo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Extra data of a promo; its type is decoded by PromoMetadataTypeSerializer.
 */
@Serializable
data class PromoMetadata(
    @Serializable(PromoMetadataTypeSerializer::class) @SerialName("type") val type: PromoMetadataType? = null
)
