/*
 * Holds a trip venue's place as decoded by kotlinx.serialization; each field is nullable and
 * defaults to null, so absent keys still decode.
 */
package tips

import app.data.address.LocationResponseModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TripPlaceResponseModel(
    @SerialName("location") val location: LocationResponseModel? = null,
    @SerialName("name") val name: String? = null,
    @SerialName("street") val street: String? = null,
    @SerialName("city") val city: String? = null,
)
