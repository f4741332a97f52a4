/*
 * Backs route search by turning map points into address text, place ids into locations, coordinate
 * lists into a route, and typed queries into highlighted suggestion rows. Each public method
 * launches a coroutine in viewModelScope on the IO dispatcher, collects a repository flow, and
 * mostly acts only on Resource.Success values. Results go to the caller either through callbacks
 * run on the main dispatcher or through two state flows. Those flows stay null until
 * observeSearchResults or observeRouteStops is called and its repository flow emits non-null
 * success data.
 */
package app.route.search

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.address.chooser.LocationModel
import app.fragment.transition.highlightMatches
import app.geocode.GeocodeRepository
import app.geocode.model.GeocodeModel
import app.geocode.model.PlaceType
import app.geocode.model.SearchAddressModel
import app.order.address.AddressListAdapter
import resource.Resource
import app.route.DirectionModel
import directions.DirectionsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onStart
import ru.alneria.sdk.coordinates.GeoPoint

@HiltViewModel
internal class RouteSearchViewModel @Inject constructor(
    private val directionRepository: DirectionsRepository,
    private val geoCodeRepository: GeocodeRepository,
    private val addressSearchRepository: AddressListAdapter
) : ViewModel() {

    /**
     * Fed only by observeRouteStops from pickUpAddress; failures and null data are never pushed,
     * so null means no successful result yet.
     */
    private val _routeStopsFlow = MutableStateFlow<List<SearchAddressModel>?>(null)
    val routeStopsFlow: StateFlow<List<SearchAddressModel>?> = _routeStopsFlow

    /**
     * Fed only by observeSearchResults from dropOffAddress, with the same null rule as the route
     * stops flow.
     */
    private val _searchResultFlow = MutableStateFlow<List<SearchAddressModel>?>(null)
    val searchResultFlow: StateFlow<List<SearchAddressModel>?> = _searchResultFlow

    private val _placeListFlow = MutableStateFlow<LocationModel?>(null)
    val placeListFlow: StateFlow<LocationModel?> = _placeListFlow

    /**
     * Overwritten on every Success in searchAddressRoute, even one with null data, so it can fall
     * back to null.
     */
    var selectedRoute: DirectionModel? = null

    /**
     * The callback runs once per emitted value: address text, the fixed "Unknown address" for
     * unresolved or blank results, or null for any non-Success resource. A Success with null data
     * gives no callback at all.
     */
    fun reverseGeocode(
        location: GeoPoint,
        callback: (address: String?) -> Unit,
    ){
       viewModelScope.launch(Dispatchers.IO) {
            val lat = location.latitude.value
            val lng = location.longitude.value
           geoCodeRepository.reverseGeocode(lat, lng)
                .collect { response ->
                    if (response is Resource.Success) {
                        val address = response.data ?: return@collect
                        // isNullOrBlank also treats whitespace-only text such as "  " as missing.
                        if (address.isUnresolved || address.address.isNullOrBlank()) {
                           withContext(Dispatchers.Main) {
                               callback("Unknown address")
                           }
                        } else {
                           withContext(Dispatchers.Main) {
                               callback(address.address)
                           }
                        }
                    }else{
                        withContext(Dispatchers.Main) {
                            callback(null)
                        }

                    }
                }
        }
    }

        /**
         * Only a Success with non-null data reaches successCallback; errors and loading states end
         * silently, so callers get no failure signal.
         */
        fun loadPlace(placeId: String, successCallback: (LocationModel) -> Unit) {
            viewModelScope.launch(Dispatchers.IO) {
                geoCodeRepository.getAddressByPlaceId(placeId)
                    .collect{ response ->
                        if(response is Resource.Success) {
                            val place = response.data ?: return@collect
                            withContext(Dispatchers.Main) {
                                successCallback.invoke(place)
                            }
                        }
                    }
            }
        }

        /**
         * Every inner list is turned into strings before the request, so [55.75, 37.61] is sent as
         * ["55.75", "37.61"].
         */
        fun searchAddressRoute(stops: List<List<Double>>, onSuccess: (DirectionModel) -> Unit) {
            viewModelScope.launch(Dispatchers.IO) {
                // Each stop goes as the caller's coordinate pair.
                directionRepository.getDirections(stops.map { it.map(Double::toString) })
                .collect{
                    // selectedRoute is stored before onSuccess runs, so the callback can already
                    // read it.
                    if(it is Resource.Success){
                        val route = it.data
                        selectedRoute = route
                        route?.let {
                            withContext(Dispatchers.Main) {
                                onSuccess.invoke(it)
                            }
                        }
                    }
                }
            }
        }

    /**
     * Each call starts another collector, so repeated calls write to the same state flow from
     * parallel coroutines. After the error is caught, collection ends and the flow keeps its last
     * value.
     */
    fun observeSearchResults() {
        viewModelScope.launch(Dispatchers.IO) {
            addressSearchRepository.dropOffAddress()
                .onStart {

                }
                .catch {
                    // errors are dropped
                }
                .collect{
                    if(it is Resource.Success){

                        val result = it.data ?: return@collect
                        // StateFlow skips values equal to the current one, so an identical list
                        // does not notify observers again.
                        _searchResultFlow.emit(result)
                    }
                }
        }
    }

    fun observeRouteStops() {
        viewModelScope.launch(Dispatchers.IO) {
            addressSearchRepository.pickUpAddress()
                .onStart {

                }
                .catch {
                    // errors are dropped
                }
                .collect{
                    if(it is Resource.Success){
                        val result = it.data ?: return@collect
                        _routeStopsFlow.emit(result)
                    }
                }
        }
    }

    /**
     * collectLatest cancels work still running for an older emission when a newer one arrives.
     * This keeps stale suggestions from being delivered after a fresher result. The context is
     * needed only for highlighting.
     */
    fun searchAddress(
        context: Context,
        searchAddress: String,
        lat: Double?,
        lng: Double?,
        extendedOrganizationId: String?,
        searchInExtended: Boolean,
        onResult: (List<SearchAddressModel>) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            geoCodeRepository.searchAddresses(lat,lng,searchAddress,extendedOrganizationId,searchInExtended)
                .collectLatest{
                    if(it is Resource.Success) {
                        withContext(Dispatchers.Main) {
                            // A Success with null data leaves withContext early, so onResult is
                            // not called for that emission.
                            val places = it.data?: return@withContext
                            onResult.invoke(buildDgisSuggestions(context, places.places,searchAddress))
                        }
                    }
                }
        }
    }


    /**
     * Input order is kept, and each item becomes at most one row. An item with an address is used
     * only if that address has a title. An item without an address falls back to its description.
     * Items highlightMatches rejects are dropped. For example, an item with a titled address, one
     * with an untitled address and one with only a description give two rows.
     */
    private fun buildDgisSuggestions(
        context: Context,
        list: List<GeocodeModel>,
        query: String
    ): List<SearchAddressModel> {
        val result = arrayListOf<SearchAddressModel>()
        list.forEach {
            if (it.address != null) {
                if (it.address!!.title != null) {
                    val highlighted = it.address!!.title!!.highlightMatches(context, query) ?: return@forEach
                    val model = SearchAddressModel(
                        highlighted,
                        it.address!!.detail,
                        it.address!!.full,
                        it.address!!.type,
                        it.locationModel?.lat,
                        it.locationModel?.lng,
                        it.extendedSearchQuery,
                        it.extendedOrganizationId,
                        it.placeId
                    )
                    result.add(model)
                }
            } else if (it.description != null) {
                // This branch runs only when address is null, so the row has no detail or full
                // text and gets PlaceType.DEFAULT_PLACE.
                val highlighted = it.description.highlightMatches(context, query) ?: return@forEach
                val model = SearchAddressModel(
                    highlighted,
                    null,
                    null,
                    PlaceType.DEFAULT_PLACE,
                    it.locationModel?.lat,
                    it.locationModel?.lng,
                    it.extendedSearchQuery,
                    it.extendedOrganizationId,
                    it.placeId

                )
                result.add(model)
            }
        }
        return result
    }


}
