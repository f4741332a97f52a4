/*
 * Holds one address record decoded with kotlinx.serialization; every field defaults to null, so
 * any missing JSON key still decodes without error.
 */
package geocode.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.geocode.model.PlaceType
import app.geocode.model.PlaceTypeSerializer

/**
 * The JSON key info fills the detail property.
 */
@Serializable
data class PlaceAddressResponseModel(
    @SerialName("full")
    val full: String? = null,

    @SerialName("title")
    val title: String? = null,

    @SerialName("info")
    val detail: String? = null,

    @SerialName("type")
    @Serializable(with = PlaceTypeSerializer::class)
    val type: PlaceType? = null
)
