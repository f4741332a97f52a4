/*
 * Decodes a coordinate pair; an absent lat or lng key leaves that value null.
 */
package geocode.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PlaceResponseModel(
    @SerialName("lat")
    val lat: Double? = null,

    @SerialName("lng")
    val lng: Double? = null
)
