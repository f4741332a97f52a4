/*
 * Describes one geocoding result: an optional structured address, plus a description, a location
 * and identifiers used for extended search.
 */
package app.geocode.model

import app.address.chooser.LocationModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a key that is absent still decodes.
 */
@Serializable
@SerialName("am.quanoza.main.domain.model.addresses.geocode.GeocodeModel")
data class GeocodeModel(
    val address: PlaceAddressModel? = null,
    val description: String? = null,
    val locationModel: LocationModel? = null,
    val extendedSearchQuery: String? = null,
    val extendedOrganizationId: String? = null,
    val placeId: String? = null
)
