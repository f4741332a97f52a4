/*
 * Describes one geocoded place decoded from JSON, nesting an address model and a location model
 * beside its description, extended search term and ids.
 */
package geocode.model

import app.order.model.LocationResponseModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Some JSON keys differ from property names: extended_search_term fills extendedSearchQuery and
 * extended_id fills extendedOrganizationId; every field defaults to null.
 */
@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.addresses.geocode.GeocodeResponseModel")
class GeocodeResponseModel(
    @SerialName("address") val address: PlaceAddressResponseModel? = null,
    @SerialName("description") val description: String? = null,
    @SerialName("location") val locationModel: LocationResponseModel? = null,
    @SerialName("extended_search_term") val extendedSearchQuery: String? = null,
    @SerialName("extended_id") val extendedOrganizationId: String? = null,
    @SerialName("place_id") val placeId: String? = null
)
