/*
 * Keeps the map-screen state for the ride flow by turning location changes and realtime session
 * messages into flows that the UI collects. A device location change runs one chain in order:
 * address lookup, route suggestions, the car-type list and, when zoomed in, a nearby-driver fetch.
 * A target location change runs a shortcut fetch instead. Shortcuts merge socket-added items in
 * selectionList (newest first) with the server list in nearbyList, and every change goes through
 * pushShortcuts, which marks at most one item with the selected floating message before emitting.
 * Session messages are collected on a private scope, and onCleared cancels that scope and
 * unregisters the EventBus listener that init registered.
 */
package app.ride

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.address.chooser.AddressModel
import app.address.chooser.SelectedAddressData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.events.EventBus
import app.events.EventListener
import app.events.EventType
import app.fragment.transition.roundSixDecimals
import app.geocode.GeocodeRepository
import app.location.LocationTracker
import app.map.AppLifecycle
import app.map.CameraZoom
import app.model.cartype.CarTypeResponseModel
import app.order.data.OrderRepository
import app.suggestion.SuggestionAdapterModel
import app.order.request.UserCancelReasonRequestModel
import app.order.state.OrderState
import app.realtime.Session
import app.repository2.AppRepository
import shortcut.FloatingMessageModel
import shortcut.ShortcutModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import onboarding2.OnboardingActionRequestBody

/**
 * RideViewModel coordinates map refresh logic for the ride flow.
 */
@HiltViewModel
class RideViewModel @Inject constructor(
    private val addressGeoCodeRepository: GeocodeRepository,
    private val socketRepository: Session,
    private val appRepository: AppRepository,
    private val orderRepository: OrderRepository,
) : ViewModel() {
    /**
     * Supervisor scope for the session collector, so a failing child does not cancel its siblings.
     * It is not tied to viewModelScope, which is why onCleared must cancel it by hand.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * A replay of 1 gives a late collector the last order id emitted from an OrderInfo message.
     */
    private val _carFlow = MutableSharedFlow<Long>(replay = 1)
    val carFlow: SharedFlow<Long> = _carFlow

    /**
     * Carries the snappingData of the first car type returned by fetchNearbyDrivers.
     */
    private val _driverFlow = MutableSharedFlow<Any?>(replay = 1)
    val driverFlow: SharedFlow<Any?> = _driverFlow

    /**
     * Null means there is no usable address: a lookup is loading, or the result was unresolved or
     * blank.
     */
    private val _addressFlow = MutableStateFlow<AddressModel?>(null)
    val addressState: StateFlow<AddressModel?> = _addressFlow

    /**
     * resolveAddress reads this as a cache, and a coordinate match there skips the geocode request
     * entirely.
     */
    val geoCodeState = MutableStateFlow<SelectedAddressData?>(null)

    /**
     * Emitted by refresh; with a replay of 1, a new collector sees the last refresh signal at
     * once.
     */
    val refreshFlow = MutableSharedFlow<Unit>(replay = 1)
    /**
     * Each job is cancelled before it is relaunched, so only the latest location's fetch keeps
     * emitting.
     */
    private var fetchAddressJob: Job? = null
    private var fetchShortcutJob: Job? = null
    private var nearbyList: List<ShortcutModel> = emptyList() // Updated by Server
    /**
     * Coroutines on Dispatchers.Default add to and remove from this list, so every access is
     * synchronized on the list itself.
     */
    private val selectionList = ArrayList<ShortcutModel>() // Started by socket

    private val _shortcutFlow = MutableSharedFlow<List<ShortcutModel>>(replay = 1)
    /**
     * Applied by setSelected on every push; the fetch and socket-add paths only overwrite it with
     * non-null values.
     */
    private var selectedShortcut: FloatingMessageModel? = null

    val shortcutFlow: SharedFlow<List<ShortcutModel>> = _shortcutFlow

    /** Route suggestions at the pin (customers/routes/suggestions), shown on the new-order panel. */
    val suggestionsFlow = MutableStateFlow<List<SuggestionAdapterModel>?>(null)

    val listFlow = MutableStateFlow<List<CarTypeResponseModel>?>(null)
    val mapReady = MutableStateFlow(false) // read by HomeFragment; nothing sets it yet

    /**
     * Removes a shortcut when its time-to-live expires; the event payload is cast directly to
     * ShortcutModel.
     */
    private val socketListener = object : EventListener {
        override fun onEvent(
            eventId: EventType,
            data: Any?,
        ) {
            if (eventId == EventType.SHORTCUT_TTL_EXPIRED) {
                removeShortcut(data as ShortcutModel)
            }
        }

    }

    /**
     * Only a Success with non-null data replaces nearbyList. The first shortcut carrying a
     * floating message becomes the selection, and if none carries one the previous selection
     * stays.
     */
    private suspend fun fetchShortcuts(lat: Double, lng: Double) {
        appRepository.getShortcuts(lat, lng).collect { result ->
            if (result is resource.Resource.Success) {
                val shortcuts = result.data
                if (shortcuts != null) {
                    nearbyList = shortcuts

                    val selectedItem = shortcuts.firstOrNull {
                        it.floatingMessageModel != null
                    }?.floatingMessageModel

                    if (selectedItem != null) {
                        selectedShortcut = selectedItem
                    }
                    pushShortcuts()
                }
            }
        }
    }

    /**
     * Addresses without a location are dropped, and null data becomes an empty list. Non-success
     * results leave suggestionsFlow unchanged.
     */
    private suspend fun fetchSuggestions(lat: Double, lng: Double) {
        orderRepository.getSuggestions(lat, lng).collect { result ->
            if (result is resource.Resource.Success) suggestionsFlow.emit(result.data.orEmpty().map {
                SuggestionAdapterModel(it.suggestionType, it.addresses.orEmpty().mapNotNull { a ->
                    a.location?.let { l -> AddressModel(a.address.orEmpty(), l.lng, l.lat) }
                }, 0, it.nameModel?.localizedText())
            })
        }
    }

    /** Called by the panel once the suggestions are on screen. */
    fun onContentPosted() {}

    /**
     * Uses the same car-type request as fetchDriverList but forwards only the first entry's
     * snappingData. An empty or null result emits nothing, so driverFlow keeps its replayed value.
     */
    private suspend fun fetchNearbyDrivers(lat: Double, lng: Double) {
        orderRepository.getAvailableCarTypes(lat, lng).collect { result ->
            if (result is resource.Resource.Success) {
                val drivers = result.data
                if (!drivers.isNullOrEmpty()) {
                    val firstDriver = drivers[0]
                    _driverFlow.emit(firstDriver.snappingData)
                }
            }
        }
    }

    /**
     * A Success with null data emits an empty list, so null in listFlow means no successful
     * response yet.
     */
    private suspend fun fetchDriverList(lat: Double, lng: Double) {
        orderRepository.getAvailableCarTypes(lat, lng).collect { result ->
            if (result is resource.Resource.Success) {
                val data = result.data ?: emptyList()
                listFlow.emit(data)
            }
        }
    }

    /**
     * The listener and all collectors start at construction, so fetches can begin before the UI
     * calls anything.
     */
    init {
        EventBus.register(socketListener)
        observeSettings()
        socketObserver()
    }

    /**
     * The selection moves only if this shortcut carries a floating message, but the shortcut
     * itself is always added.
     */
    private suspend fun onShortcutAdded(it: OrderState.Shortcut) {
        val selected = it.shortcut.floatingMessageModel
        if (selected != null) {
            selectedShortcut = selected
        }
        // The list order should be newest 1st
        synchronized(selectionList) { selectionList.add(0, it.shortcut) }
        pushShortcuts()
    }

    /**
     * While the app is in the background nothing is started, and any earlier job is left as it is.
     */
    private fun refreshShortcuts(lat: Double, lng: Double) {
        if (AppLifecycle.stateFlow.value == AppLifecycle.AppState.BACKGROUND) {
            return
        }

        fetchShortcutJob?.cancel()
        // Cancelling the previous job stops its collect, so a slow response for an old point
        // cannot overwrite nearbyList after a newer one.
        fetchShortcutJob = viewModelScope.launch(Dispatchers.Default) {
            fetchShortcuts(lat, lng)
        }
    }

    private fun refreshAll(lat: Double, lng: Double) {
        if (AppLifecycle.stateFlow.value == AppLifecycle.AppState.BACKGROUND) {
            return
        }

        fetchAddressJob?.cancel()
        // The steps run one after another in a single coroutine, and each suspends until its flow
        // finishes collecting before the next begins.
        fetchAddressJob = viewModelScope.launch(Dispatchers.Default) {
            resolveAddress(lat, lng)
            fetchSuggestions(lat, lng)
            fetchDriverList(lat, lng)
            // Example: at zoom 14.9 only the address, suggestions and car list are fetched; at 15
            // the snapping fetch runs too, which issues a second car-type request.
            if(CameraZoom.INSTANCE.getZoom() >= 15f) {
                fetchNearbyDrivers(lat, lng)
            }
        }
    }

    /**
     * Launched separately so that emitting the order id does not suspend the session collector.
     */
    private fun onTimerTick(it: OrderState.OrderInfo) {
        viewModelScope.launch(Dispatchers.Default) {
            _carFlow.emit(it.order.id)
        }
    }

    /**
     * Assigns whatever the message carries, including null, and the next push applies it to every
     * item.
     */
    private suspend fun onSelectionChanged(it: OrderState.FloatingMessage) {
        selectedShortcut = it.floatingMessageModel
        pushShortcuts()
    }

    private fun observeSettings() {
        viewModelScope.launch(Dispatchers.Default) {
            LocationTracker.INSTANCE.locationFlow.collectLatest {
                // Points with a zero coordinate are skipped, so nothing is fetched until a real
                // position arrives.
                if (it.hasZeroCoordinate()) return@collectLatest

                refreshAll(it.lat, it.lng)
            }
        }

        viewModelScope.launch(Dispatchers.Default) {
            LocationTracker.INSTANCE.targetFlow.collectLatest {
                if (it.hasZeroCoordinate()) return@collectLatest

                refreshShortcuts(it.lat, it.lng)
            }
        }
    }

    /**
     * Searches only the socket-added list and matches by equals, then republishes the merged list.
     */
    private fun removeShortcut(shortcutModel: ShortcutModel) {
        viewModelScope.launch(Dispatchers.Default) {
            synchronized(selectionList) { selectionList.remove(shortcutModel) }
            pushShortcuts()
        }
    }

    private fun socketObserver() {
        scope.launch {
            socketRepository.getHandle().collect {
                when (it) {
                    is OrderState.FloatingMessage -> onSelectionChanged(it)
                    is OrderState.Shortcut -> onShortcutAdded(it)
                    is OrderState.OrderInfo -> onTimerTick(it)
                    else -> {}
                }
            }
        }
    }

    /**
     * Mutates the shared model objects in place. Example: with a selection whose shortcutId is 7
     * and list ids [7, 3, 7], the first 7 gets the message while 3 and the second 7 are cleared.
     */
    private fun List<ShortcutModel>.setSelected() {
        var assigned = false
        forEach {
            if (assigned || it.id != selectedShortcut?.shortcutId) {
                it.floatingMessageModel = null
                return@forEach
            }
            assigned = true
            it.floatingMessageModel = selectedShortcut
        }
    }

    private suspend fun pushShortcuts() {
        // Socket items come first so the newest additions lead. The merge is copied under the
        // lock, so later steps work on a snapshot list whose elements are still shared.
        val shortcuts = synchronized(selectionList) { selectionList + nearbyList }
        shortcuts.setSelected()
        _shortcutFlow.emit(shortcuts)
    }

    /**
     * A cache hit needs the stored coordinates, after roundSixDecimals, to equal the incoming
     * values exactly.
     */
    private suspend fun resolveAddress(lat: Double, lng: Double) {
        val cachedAddress = geoCodeState.value?.addressModel
        if (cachedAddress != null &&
            cachedAddress.lat.roundSixDecimals() == lat &&
            cachedAddress.lng.roundSixDecimals() == lng
        ) {
            _addressFlow.emit(cachedAddress)
            return
        }

        // Loading clears the address so the UI can show a pending state. A Success with null data
        // emits nothing, which leaves that null in place. The stored coordinates are the requested
        // ones, not values from the geocoder.
        addressGeoCodeRepository.reverseGeocode(lat, lng).collect { result ->
            when (result) {
                is resource.Resource.Loading -> _addressFlow.emit(null)
                is resource.Resource.Success -> {
                    val data = result.data
                    if (data != null) {
                        if (data.isUnresolved || data.address.isNullOrBlank()) {
                            _addressFlow.emit(null)
                        } else {
                            val addressModel = AddressModel(
                                address = data.address,
                                lng = lng,
                                lat = lat
                            )
                            _addressFlow.emit(addressModel)
                        }
                    }
                }

                else -> {}
            }
        }

    }

    /**
     * Posts a cancel reason for the order and calls onResponse once per emission of the response
     * flow, whatever the result type. The call comes from a Default dispatcher thread.
     */
    fun subscribe(reasonId: Long, orderId: Long, onResponse: () -> Unit) {
        val requestModel = UserCancelReasonRequestModel(
            orderId = orderId,
            reasonId = reasonId,
        )

        viewModelScope.launch(Dispatchers.Default) {
            orderRepository.postCancelReason(requestModel).collect {
                onResponse()
            }
        }
    }

    /**
     * Runs both chains for the same point, whereas the tracker collectors split device location
     * and target.
     */
    fun updateLocation(lat: Double, lng: Double) {
        refreshAll(lat, lng)
        refreshShortcuts(lat, lng)
    }

    /**
     * Picks a random shortcut from both lists and sends a floating message with a ttl of 10_000
     * through the same path a socket message takes. If both lists are empty it returns without
     * doing anything.
     */
    fun simulateSocketMessage() {
        viewModelScope.launch(Dispatchers.Default) {
            val search = synchronized(selectionList) { nearbyList + selectionList }.randomOrNull() ?: return@launch
            val messageId = search.id
            val message = "Message from Socket id:" + messageId

            val floatingMessage = FloatingMessageModel(
                shortcutId = messageId,
                message = message,
                icon = null,
                ttl = 10_000L
            )
            onSelectionChanged(OrderState.FloatingMessage(floatingMessage))
        }
    }

    fun disconnectSocket() {
        socketRepository.stop()
    }

    fun submitOnboarding(onboardingActionRequestBody: OnboardingActionRequestBody) {
        viewModelScope.launch(Dispatchers.Default) {
            appRepository.sendOnboardingAction(onboardingActionRequestBody).collect {

            }
        }
    }

    /**
     * Only the private scope needs cancelling here, because the framework cancels viewModelScope.
     */
    override fun onCleared() {
        super.onCleared()
        scope.cancel()
        EventBus.unregister(socketListener)
    }

    /**
     * Emits on a background coroutine so callers never suspend.
     */
    fun refresh() {
        viewModelScope.launch(Dispatchers.Default) {
            refreshFlow.emit(Unit)
        }
    }
}
