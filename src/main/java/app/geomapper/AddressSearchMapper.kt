/*
 * Turns a geocode search response into a GeocodeListModel, with one GeocodeModel per place in
 * server order; a null places list yields an empty list.
 */
package app.geomapper

import app.address.chooser.LocationModel
import app.geocode.model.GeocodeListModel
import app.geocode.model.GeocodeModel
import app.geocode.model.PlaceAddressModel
import geocode.model.GeocodeBaseResponseModel
import mapper.Mapper

object AddressSearchMapper : Mapper<GeocodeBaseResponseModel, GeocodeListModel> {
    override fun map(input: GeocodeBaseResponseModel) = GeocodeListModel(
        input.places.orEmpty().map {
            // Both coordinates are read from the same optional locationModel; for example, lat
            // 40.1 with lng null gives a place with no location.
            val lat = it.locationModel?.lat
            val lng = it.locationModel?.lng
            GeocodeModel(
                address = it.address?.let { address ->
                    PlaceAddressModel(address.full, address.title, address.detail, address.type)
                },
                description = it.description,
                // A place without both coordinates has no location.
                locationModel = if (lat != null && lng != null) LocationModel(lat, lng) else null,
                extendedSearchQuery = it.extendedSearchQuery,
                extendedOrganizationId = it.extendedOrganizationId,
                placeId = it.placeId
            )
        }
    )
}
