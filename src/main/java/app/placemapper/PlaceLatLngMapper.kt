/*
 * Maps a geocoder places response to a location, or to null when places or either coordinate is
 * absent.
 */
package app.placemapper

import app.address.chooser.LocationModel
import geocode.model.PlacesResponseModel
import mapper.Mapper

object PlaceLatLngMapper : Mapper<PlacesResponseModel, LocationModel?> {
    override fun map(input: PlacesResponseModel): LocationModel? {
        val lat = input.places?.lat ?: return null
        // No safe call is needed here: a null places has already returned above.
        val lng = input.places.lng ?: return null
        return LocationModel(lat, lng)
    }
}
