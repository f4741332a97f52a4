/*
 * Drives the payment screen for one order. Most actions (changing the payment method, confirming,
 * loading a receipt, loading payment settings, fetching orders) launch on viewModelScope with
 * Dispatchers.IO, collect a repository flow, and pass each Success result to a caller callback on
 * the main thread. A polling job separately re-collects the order list and publishes the order
 * with the requested id through paymentState. A private IO scope listens to the socket session and
 * restarts polling when a Delay event carries the id stored in orderId, so orderId must be set
 * before such events can start polling. Clearing the view model cancels both the socket scope and
 * the polling job.
 */
package app.payment

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.PaymentApi2
import app.order.data.OrderRepository
import app.order.request.PaymentOptions
import app.order.request.ShareOrderRequestModel
import app.order.state.OrderState
import app.payment.model2.PaymentMethod
import app.payment.model2.PaymentSettings
import app.payment2.MenuItem
import app.realtime.Session
import resource.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onEach
import order.model.Order

@HiltViewModel
class PaymentViewModel @Inject constructor(
    private val orderRepository: OrderRepository,
    private val paymentRepository: PaymentApi2,
    private val socketRepository: Session
) : ViewModel() {

    /**
     * Kept apart from viewModelScope and cancelled in onCleared; the SupervisorJob stops one
     * failing child from cancelling its siblings.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Stays null until a polled order list contains the requested id, and is set back to null on
     * every non-Success emission.
     */
    private val _paymentState = MutableStateFlow<Order.OrderModel?>(null)
    val paymentState: StateFlow<Order.OrderModel?> = _paymentState
    /**
     * At most one polling coroutine is kept here, because startOrderPolling cancels the previous
     * one before storing a new one.
     */
    private var job: Job? = null

    var selectedCard: PaymentSettings? = null
    /**
     * Matched against socket Delay events; while it is null, no event can restart polling.
     */
    var orderId: Long? = null

    init {
        // Restart polling when the socket reports a delay for the current order
        scope.launch {
            socketRepository.getHandle().collect { it ->
                when (it) {
                    is OrderState.Delay -> {
                        // The event's delay value is compared as an order id: with orderId 42,
                        // Delay(42) restarts polling for 42 and Delay(7) is ignored.
                        if (it.delay == orderId) {
                            startOrderPolling(it.delay)
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Each emission becomes the order whose orderId matches, or null when the list lacks it or
     * data is null, so loading or error states clear paymentState.
     */
    private fun listenOrder(orderId: Long) = orderRepository
        .getOrders()
        .onEach {
            when (it) {
                is Resource.Success -> _paymentState.emit(it.data?.orders?.firstOrNull { o -> o.orderId == orderId })
                else -> _paymentState.emit(null)
            }

        }

    private suspend fun fetchOrderStatus(orderId: Long) {
        // This suspends until the flow returned by getOrders completes, and only then does the
        // polling loop reach its delay.
        listenOrder(orderId).collect {}
    }

    fun cancelJob() {
        job?.cancel()
        job = null
    }

    fun startPayment(
        paymentData: PaymentMethod,
        orderId: Long,
        onSuccess: (Order.OrderModel) -> Unit
    ) {
        // A profile id of 0 is sent as absent, so 0L becomes null and 17L stays 17L.
        val profileId = if (paymentData.profileId == 0L) null else paymentData.profileId

        viewModelScope.launch(Dispatchers.IO) {
            orderRepository.changeOrderPayment(
                PaymentOptions(
                    paymentId = paymentData.paymentId,
                    orderId = orderId,
                    profileId = profileId,
                    patch = true
                )
            ).collect {
                when (it) {
                    is Resource.Success -> withContext(Dispatchers.Main) {
                        // When Success carries null data, return@withContext leaves the block and
                        // onSuccess is not called.
                        onSuccess(it.data ?: return@withContext)
                    }

                    else -> {}
                }
            }
        }
    }

    fun confirmOrder(orderId: Long, successCallback: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            orderRepository.notifyOnMyWay(orderId).collect {
                when (it) {
                    is Resource.Success -> withContext(Dispatchers.Main) {
                        successCallback()
                    }

                    else -> {}
                }
            }
        }
    }


    fun loadReceipt(orderId: Long, onSuccess: (String?, String) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            orderRepository.getOrderRefundDetails(orderId).collect {
                when (it) {
                    is Resource.Success -> {
                        val refundAmount = it.data?.refundAmount
                        // A refund result without HTML content is dropped, even when it has a
                        // refund amount.
                        val contentHtml = it.data?.contentHtml ?: return@collect
                        withContext(Dispatchers.Main) {
                            onSuccess(refundAmount, contentHtml)
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    fun loadMainOrder(orderId: Long, onSuccess: ((PaymentSettings) -> Unit)? = null) {
        viewModelScope.launch(Dispatchers.IO) {
            paymentRepository.getPayments(MenuItem.MAIN_ORDER, orderId).collect {
                when (it) {
                    is Resource.Success -> {
                        val settings = it.data ?: return@collect
                        // Stored on the IO thread before the callback runs, so the callback can
                        // already read selectedCard.
                        selectedCard = settings
                        withContext(Dispatchers.Main) {
                            onSuccess?.invoke(settings)
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Stopping the socket listener first means no Delay event can start a new polling job
        // after cancelJob runs.
        scope.cancel()
        cancelJob()
        orderId = null
        selectedCard = null
    }

    fun fetchOrder(orderId: Long, onSuccess: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // The returned orders are not inspected, so onSuccess fires once for each Success
            // emission.
            orderRepository.getOrders().collect {
                when (it) {
                    is Resource.Success -> withContext(Dispatchers.Main) {
                        onSuccess()
                    }
                    else -> {}
                }
            }
        }
    }


    fun startOrderPolling(orderId: Long) {
        // Cancelling first replaces any running poller instead of adding a second one for another
        // id.
        cancelJob()
        // Re-fetch the order every 30 seconds while the job is active
        job = viewModelScope.launch(Dispatchers.IO) {
            while (isActive) {
                fetchOrderStatus(orderId)
                // The wait begins only after fetchOrderStatus returns, so each cycle takes the
                // fetch time plus 30 seconds.
                delay(30_000)
            }
        }
    }


}
