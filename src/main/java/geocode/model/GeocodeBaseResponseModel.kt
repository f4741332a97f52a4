/*
 * Wraps the places list of a geocode reply; a reply without the places key leaves it null rather
 * than empty.
 */
package geocode.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.addresses.geocode.GeocodeBaseResponseModel")
class GeocodeBaseResponseModel(
    @SerialName("places") val places: List<GeocodeResponseModel>? = null
)
