/*
 * Implements GeocodeRepository by handing three lookups to GeocodeApi: text address search,
 * reverse geocoding from coordinates, and coordinates from a place id. Search and reverse
 * geocoding send the language read from LocaleHelper at call time, so results follow the locale
 * current when each call is made; the place-id lookup sends no language.
 */
package app.geocode

import am.quanoza.main.data.network.api.GeocodeApi
import app.auth.ChainInterceptor
import app.geomapper.AddressMapper
import app.geomapper.AddressSearchMapper
import app.locale.LocaleHelper
import app.placemapper.PlaceLatLngMapper

/**
 * Every request runs through networkHelper.proceedWithoutWrapper, which is given a mapper for that API's
 * response.
 */
class GeocodeRepositoryImpl(private val networkHelper: ChainInterceptor, private val geocodeApi: GeocodeApi): GeocodeRepository {

    override fun searchAddresses(
        lat: Double?,
        lng: Double?,
        search: String,
        key: String?,
        useCache: Boolean
    ) = networkHelper.proceedWithoutWrapper(AddressSearchMapper) {
        // lat, lng and key may be null and are passed through unchanged, and useCache goes
        // straight to the API.
        geocodeApi.searchAddresses(
            lat,
            lng,
            search,
            LocaleHelper.getCurrentLanguage(),
            useCache,
            key
        )
    }

    override fun reverseGeocode(lat: Double, lng: Double) = networkHelper.proceedWithoutWrapper(AddressMapper) {
        geocodeApi.getAddress(
            lat = lat,
            lng = lng,
            lang = LocaleHelper.getCurrentLanguage()
        )
    }

    override fun getAddressByPlaceId(placeId: String) = networkHelper.proceedWithoutWrapper(PlaceLatLngMapper) {
        geocodeApi.getAddressLatLngByPlaceId(placeId = placeId)
    }

}
