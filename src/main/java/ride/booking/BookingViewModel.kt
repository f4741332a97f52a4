/*
 * Drives the destination change for an existing order. It keeps only the order's addresses that
 * have a location, sends them to the order repository, and returns results through callbacks or
 * through two state flows. Each public method launches its own coroutine on the IO dispatcher in
 * viewModelScope, so the work is cancelled when the view model is cleared. fetchOrderSummary feeds
 * orderState, fetchOrderStatus feeds fareState, requestFares submits the change and reports
 * through callbacks, and fetchDirections decodes a route polyline. None of these methods needs
 * another to have run first.
 */
package ride.booking

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.viewModelScope
import app.geo.map.PolylineDecoder
import app.model.addresses.AddressRequestModel
import app.model.changedestination.RequestDestinationChangeErrorResponseModel
import app.model.changedestination.RequestDestinationChangeErrorStatus
import app.model.request.ChangeDestinationRequest
import app.model.request.DestinationPreviewRequest
import app.order.data.OrderRepository
import resource.Resource
import app.route.DirectionModel
import app.model.changedestination.ChangeDestinationPriceResponseModel
import app.shuttle.route.ChangeDestinationAddressesModel
import ru.alneria.sdk.coordinates.GeoPoint
import directions.DirectionsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import order.model.Order.OrderModel
import order.model.OrderAddressModel

@HiltViewModel
class BookingViewModel @Inject constructor(
    private val orderRepository: OrderRepository,
    private val directionRepository: DirectionsRepository
) : ViewModel() {

    /**
     * Set from the order summary (the changed route), while fareState is set from the order
     * status (the price preview).
     */
    private val mutableOrderState = MutableStateFlow<ChangeDestinationAddressesModel?>(null)
    /**
     * Stays null until the first summary response, and is exposed read-only so only this class
     * emits into it.
     */
    val orderState: StateFlow<ChangeDestinationAddressesModel?> = mutableOrderState

    private val mutableFareState = MutableStateFlow<ChangeDestinationPriceResponseModel?>(null)
    /**
     * Stays null until the first preview response, and is exposed read-only.
     */
    val fareState: StateFlow<ChangeDestinationPriceResponseModel?> = mutableFareState

    /**
     * Requests fare calculation for the current list of addresses.
     * Addresses without location details are left out of the request.
     */
    fun requestFares(
        addresses: List<OrderAddressModel>,
        orderId: Long,
        token: String,
        onSuccess: (OrderModel?) -> Unit,
        onFareError: (RequestDestinationChangeErrorStatus?) -> Unit
    ) {
        // Filtering and mapping run inside the coroutine on IO here, whereas the two preview
        // methods build their request on the calling thread before launching.
        viewModelScope.launch(Dispatchers.IO) {
            // Only addresses that have a location are sent
            val requestAddresses = addresses.filter { it.locationModel != null }
                .map { AddressRequestModel(it) }

            val changeDestinationRequest = ChangeDestinationRequest(
                orderId, requestAddresses, token
            )

            // collect handles every emission of the repository flow, so one call can fire the
            // callbacks more than once.
            orderRepository.changeDestination(changeDestinationRequest).collect { delegate ->
                when (delegate) {
                    is Resource.Success -> {
                        // A Success with null data calls neither callback, so the caller hears
                        // nothing back.
                        delegate.data?.let { orderModel: OrderModel ->
                            withContext(Dispatchers.Main) {
                                onSuccess(orderModel)
                            }
                        }
                    }

                    is Resource.Error -> {
                        // A plain error always reports a null status, so the caller cannot tell
                        // which failure occurred.
                        withContext(Dispatchers.Main) { onFareError(null) }
                    }

                    is Resource.Loading -> {
                        withContext(Dispatchers.Main) {
                            val model = delegate.data as RequestDestinationChangeErrorResponseModel?
                            onFareError(model?.codeModel?.errorCode)
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    fun fetchOrderStatus(
        orderId: Long,
        addresses: List<OrderAddressModel>,
        onError: () -> Unit
    ) {
        // Only addresses that have a location are sent
        val mappedAddresses = addresses
            .filter { it.locationModel != null }
            .map { AddressRequestModel(it) }

        val request = DestinationPreviewRequest(orderId, mappedAddresses)

        viewModelScope.launch(Dispatchers.IO) {
            orderRepository.getChangeDestinationPreview(request).collect { delegate ->
                when (delegate) {
                    is Resource.Success -> {
                        // MutableStateFlow accepts emits from any thread, so no switch to Main
                        // happens here. A Success with null data resets fareState to null, and a
                        // value equal to the current one is conflated and not redelivered to
                        // collectors.
                        mutableFareState.emit(delegate.data)
                    }
                    else -> {
                        // Every emission that is not Success calls onError, including Loading.
                        withContext(Dispatchers.Main) { onError() }
                    }
                }
            }
        }
    }

    fun fetchOrderSummary(
        orderId: Long,
        addresses: List<OrderAddressModel>,
        onError: () -> Unit
    ) {
        // Only addresses that have a location are sent
        val mappedAddresses = addresses
            .filter { it.locationModel != null }
            .map { AddressRequestModel(it) }

        val request = DestinationPreviewRequest(orderId, mappedAddresses)

        viewModelScope.launch(Dispatchers.IO) {
            orderRepository.getChangeDestinationPolyline(request).collect { delegate ->
                when (delegate) {
                    is Resource.Success -> {
                        // Unlike fareState, the summary is published on the Main dispatcher. A
                        // Success with null data sets orderState back to null.
                        withContext(Dispatchers.Main) { mutableOrderState.emit(delegate.data) }
                    }
                    else -> {
                        withContext(Dispatchers.Main) { onError() }
                    }
                }
            }
        }
    }

    fun fetchDirections(
        stops: List<List<String>>,
        onSuccess: (List<GeoPoint>, Map<String, String>?) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // Only Success is handled, so errors and loading produce no callback at all.
            directionRepository.getDirections(stops).collect { delegate ->
                if (delegate is Resource.Success) {
                    delegate.data?.let { directionModel: DirectionModel ->
                        withContext(Dispatchers.Main) {
                            // The polyline is decoded inside the Main context, so decoding runs on
                            // the main thread. segmentColors is passed through unchanged and may
                            // be null.
                            onSuccess(
                                PolylineDecoder.decodePolyline(directionModel.polyline),
                                directionModel.segmentColors
                            )
                        }
                    }
                }
            }
        }
    }
}
