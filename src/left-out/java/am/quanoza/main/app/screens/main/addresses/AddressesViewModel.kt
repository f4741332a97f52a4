/*
 * Turns repository flows into screen state and callbacks for an address screen. Favorites, recents
 * and suggestions each replace their StateFlow only when a result succeeds with non-null data, so
 * a failure keeps the last list. Selecting a search result geocodes its address into a PickResult
 * on selectedLocationFlow. resolveAddress and fetchRoute report through callbacks instead. Every
 * flow here has an empty catch, so an upstream exception ends that collection without emitting
 * anything or calling back.
 */
package am.quanoza.main.app.screens.main.addresses

import location.PickResult
import com.mapbox.geojson.Point
import com.mapbox.geojson.utils.PolylineUtils
import search.SearchAddressModel
import search.SearchItem
import addresssearch.AddressSearchRepository
import geocode.GeoCodeRepository
import base.BaseViewModel
import direction.DirectionRepository
import model.AddressType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import extensions.highlight
import cache.AddressCacheManager
import resource.Resource

class AddressesViewModel(
    private val directionRepository: DirectionRepository,
    private val geoCodeRepository: GeoCodeRepository,
    private val addressSearchRepository: AddressSearchRepository,
    private val addressCacheManager: AddressCacheManager
) : BaseViewModel() {
    /**
     * The backing flows start as empty lists, or null for the selection. Only the collectors below
     * write to them, and the public getters expose them read-only.
     */
    private val _favoriteAddresses = MutableStateFlow<List<SearchAddressModel>>(arrayListOf())
    private val _recentAddresses = MutableStateFlow<List<SearchAddressModel>>(arrayListOf())
    private val _suggestions = MutableStateFlow<List<SearchAddressModel>>(arrayListOf())
    private val _selectedLocation = MutableStateFlow<PickResult?>(null)

    val favoriteAddressesFlow: StateFlow<List<SearchAddressModel>> get() = _favoriteAddresses
    val recentAddressesFlow: StateFlow<List<SearchAddressModel>> get() = _recentAddresses
    val suggestionsFlow: StateFlow<List<SearchAddressModel>> get() = _suggestions
    val selectedLocationFlow: StateFlow<PickResult?> get() = _selectedLocation

    /**
     * A result without an address is ignored before any request is made. The geocoded coordinates,
     * not the model's own latitude and longitude, become the selection.
     */
    fun selectSearchAddress(searchAddressModel: SearchAddressModel) {
        val address = searchAddressModel.address() ?: return

        // When there is no title, the label falls back to the model's text as a string, so the
        // PickResult always has a label.
        val title = searchAddressModel.title() ?: searchAddressModel.text().toString()

        launchInScope {
            geoCodeRepository.geocode(address)
                .onStart { }
                .catch { }
                .collect { resource ->
                    if (resource is Resource.Success) {
                        val data = resource.data ?: return@collect
                        val location = data.location()
                        val latitude = location.lat()
                        val longitude = location.lng()
                        // If either coordinate is missing, nothing is emitted and the previous
                        // selection stays in place.
                        if (latitude != null && longitude != null) {
                            _selectedLocation.value = PickResult(title, latitude, longitude)
                        }
                    }
                }
        }
    }

    /**
     * On a cache hit, onResult runs synchronously on the caller's thread. On a miss it runs later
     * on the main dispatcher, and a failed request or one with null data never calls it. An empty
     * cached list counts as a miss and triggers a new request.
     */
    fun resolveAddress(
        address: String,
        latitude: Double,
        longitude: Double,
        onResult: (List<SearchAddressModel>) -> Unit
    ) {
        val cached = addressCacheManager.getCachedAddresses(address)

        // Items whose name, title or highlighted text is null are dropped. Items with a place keep
        // its coordinates and type, and the others get DEFAULT_PLACE with no coordinates passed.
        fun SearchItem.toModel(query: String): SearchAddressModel? {
            val place = place()
            return if (place != null) {
                val name = place.name() ?: return null
                SearchAddressModel(
                    text = name.highlight(query) ?: return null,
                    latitude = place.lat(),
                    longitude = place.lng(),
                    type = place.type(),
                    address = id()
                )
            } else {
                SearchAddressModel(
                    text = title()?.highlight(query) ?: return null,
                    type = AddressType.DEFAULT_PLACE,
                    address = id()
                )
            }
        }

        fun List<SearchItem>.toHighlightedModels(query: String) = mapNotNull { it.toModel(query) }

        // Query the repository only when nothing is cached for this address
        if (cached.isNullOrEmpty()) {
            launchInScope {
                geoCodeRepository.reverseGeocode(latitude, longitude, address)
                    .onStart { }
                    .catch { }
                    .collect { result ->
                        if (result is Resource.Success) {
                            withContext(Dispatchers.Main) {
                                val data = result.data
                                if (data != null) {
                                    val items = data.items()
                                    val filtered = items.toHighlightedModels(address)
                                    // The cache stores the raw items, not the filtered models. If
                                    // three items come back and one has no name, the cache keeps
                                    // three while onResult receives two. Each later cache hit
                                    // redoes the highlighting against the query.
                                    addressCacheManager.saveAddresses(address, items)
                                    onResult(filtered)
                                }
                            }
                        }
                    }
            }
        } else {
            onResult(cached.toHighlightedModels(address))
        }
    }

    fun loadSuggestions() {
        launchInScope {
            addressSearchRepository.suggestions()
                .onStart {}
                .catch {}
                .collect { result ->
                    if (result is Resource.Success) {
                        val data = result.data ?: return@collect
                       // A null payload returns early and keeps the previous suggestions.
                       _suggestions.value = data
                    }
                }
        }
    }

    fun fetchRoute(stops: List<Point>, onSuccess: (List<Point>) -> Unit) {
        launchInScope {
            directionRepository.getRoute(stops, null)
                .onStart { }
                .catch { }
                .collect { resource ->
                    if (resource is Resource.Success) {
                        val data = resource.data ?: return@collect
                        // Precision 5 decodes the polyline with a 100000 scale, so an encoded
                        // value of 4018234 becomes 40.18234.
                        val polylineCoordinates = PolylineUtils.decode(data.polyline(), 5)
                        onSuccess(polylineCoordinates)
                    }
                }
        }
    }

    fun loadRecentAddresses() {
        launchInScope {
            addressSearchRepository.recentAddresses()
                .onStart {}
                .catch {}
                .collect { result ->
                    if (result is Resource.Success) {
                        val data = result.data ?: return@collect
                        // The list is replaced wholesale, and only after a successful result with
                        // data.
                        _recentAddresses.value = data
                    }
                }
        }
    }

    fun loadFavoriteAddresses() {
        launchInScope {
            addressSearchRepository.favoriteAddresses()
                .onStart {}
                .catch {}
                .collect { result ->
                    if (result is Resource.Success) {
                        val data = result.data ?: return@collect
                        // Same rule as recents: a null payload leaves the current favorites
                        // untouched.
                        _favoriteAddresses.value = data
                    }
                }
        }
    }
}
