/*
 * Declares address search, reverse geocoding and lookup by place id, each as a Flow of Resource.
 */
package app.geocode

import app.address.chooser.LocationModel
import app.geocode.model.GeocodeListModel
import app.geocode.model.ReverseGeocodeModel
import kotlinx.coroutines.flow.Flow
import resource.Resource

interface GeocodeRepository {
    fun searchAddresses(lat: Double?, lng: Double?, search: String, key: String?, useCache: Boolean): Flow<Resource<GeocodeListModel>>

    fun reverseGeocode(lat: Double, lng: Double): Flow<Resource<ReverseGeocodeModel>>

    /**
     * The location may be null even when the Resource succeeds.
     */
    fun getAddressByPlaceId(placeId: String): Flow<Resource<LocationModel?>>
}
