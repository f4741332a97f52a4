/*
 * Builds the route map screen's state once, from the saved-state keys route_points, pickup_address
 * and destination_address, and exposes it as a read-only StateFlow.
 */
package app.shuttle.listeners

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import ru.alneria.sdk.coordinates.GeoPoint
import javax.inject.Inject

/**
 * The route points and the two addresses that the map screen reads.
 */
data class ShuttleRouteMapUiState(
    val routePoints: List<GeoPoint>,
    val pickupAddress: String,
    val destinationAddress: String,
)

/** Reads the route the booking screen put into ShuttleRouteMapFragment's arguments. */
@HiltViewModel
class ShuttleRouteMapViewModel @Inject constructor(savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * A missing key gives an empty route or an empty address. Each pair becomes GeoPoint(first,
     * second), so [(40.1, 44.5)] gives one point. Because the flow is exposed only as StateFlow,
     * nothing here changes it after construction.
     */
    val uiState: StateFlow<ShuttleRouteMapUiState> = MutableStateFlow(
        ShuttleRouteMapUiState(
            routePoints = savedStateHandle.get<ArrayList<Pair<Double, Double>>>("route_points").orEmpty()
                .map { GeoPoint(it.first, it.second) },
            pickupAddress = savedStateHandle.get<String>("pickup_address").orEmpty(),
            destinationAddress = savedStateHandle.get<String>("destination_address").orEmpty(),
        )
    )
}
