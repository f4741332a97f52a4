/*
 * Wraps a single PlaceResponseModel read from the JSON key places, null when that key is absent.
 */
package geocode.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PlacesResponseModel(
    @SerialName("places")
    val places: PlaceResponseModel? = null
)
