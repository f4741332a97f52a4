/*
 * Holds the order-tracking state that screens observe: the user's own orders, the active order
 * (own or shared), the driver's position, shared orders, cancel reasons, the ETA and a rotating
 * "searching" message. Repository calls run in viewModelScope on the IO dispatcher. They collect
 * Resource flows and mostly act only on Success. Socket events arrive through a separate
 * orderScope that starts in init and is cancelled in onCleared. Shared-order tokens persist in
 * AppPreferences with expiry timestamps: fetchSharedOrder adds them, and refreshSharedOrders
 * purges expired ones and refetches the rest in parallel. reload resets InitialOrderApiCalls, so
 * loader is emitted true only when isAllDone holds after one of its two fetches reports back.
 */
package app.ordertracking

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import analytics.Analytics
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import am.quanoza.main.data.network.api.PaymentApi
import app.order.cancel.CancelOrderInfoData
import app.events.AppEvents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import order.model.Order
import order.model.Order.OrderModel
import order.model.Order.SharedOrderModel
import order.model.PartnerDomainModel
import order.model.InitialOrderApiCalls
import order.model.OrderStatus
import app.order.data.OrderRepository
import app.realtime.Session
import app.order.model.OrderSearchingMessageModel
import app.order.model.SharedOrderErrorResponseModel
import app.order.request.ShareOrderRequestModel
import order.model.OrderEstimateModel
import resource.Resource
import app.session3.AppPreferences
import app.order.state.OrderState

@HiltViewModel
internal class OrderTrackingViewModel @Inject constructor(private val orderRepository: OrderRepository,
                                      private val socketRepository: Session,
                                      private val paymentRepository: PaymentApi) : ViewModel() {

    /**
     * A SupervisorJob keeps one failed child from cancelling the others. This scope is not tied to
     * viewModelScope, so onCleared must cancel it.
     */
    private val orderScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Only the reload paths set this, and only to true; nothing here resets it to false.
     */
    val loader: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Kept so startOrderPolling can tell that a loop is already running.
     */
    private var orderPollingJob: Job? = null

    // Marca qué cargas iniciales (órdenes y compartidos) ya terminaron
    private var initialOrderApiCalls = InitialOrderApiCalls()

    private val cancelOrderInfo: MutableStateFlow<CancelOrderInfoData?> = MutableStateFlow(null)
    val cancelOrderInfoFlow: StateFlow<CancelOrderInfoData?> = cancelOrderInfo

    /**
     * Can hold either an OrderModel or a SharedOrderModel. scheduleRefresh swaps it for the fresh
     * copy with the same id.
     */
    private val activeOrder: MutableStateFlow<Order?> = MutableStateFlow(null)

    val activeOrderFlow: StateFlow<Order?> = activeOrder
    private val orders: MutableStateFlow<List<OrderModel>> = MutableStateFlow(emptyList())
    val ordersFlow: StateFlow<List<OrderModel>> = orders
    /**
     * The driver marker, written by setDriverLocation and by socket DriverLocated events.
     */
    val activeOrderDetails: MutableStateFlow<PartnerDomainModel?> = MutableStateFlow(null)

    /**
     * Unique by orderToken when fetchSharedOrder inserts, but refreshSharedOrders replaces it
     * wholesale.
     */
    private val sharedOrdersList: MutableStateFlow<List<SharedOrderModel>> = MutableStateFlow(emptyList())
    val sharedOrdersListFlow: StateFlow<List<SharedOrderModel>> = sharedOrdersList

    /**
     * Null before any countdown and after onCleared; an empty string means the countdown ended or
     * was cleared.
     */
    private val _baseMessageItemFlow: MutableStateFlow<String?> = MutableStateFlow(null)
    val messageIndicatorFlow: StateFlow<String?> = _baseMessageItemFlow

    // Read by HomeFragment; nothing in the tree emits them yet.
    val routePoints = kotlinx.coroutines.flow.MutableSharedFlow<List<ru.alneria.sdk.coordinates.GeoPoint>>()
    /**
     * Like routePoints, these have no replay or buffer, so a value emitted while nothing collects
     * is dropped.
     */
    val trafficData = kotlinx.coroutines.flow.MutableSharedFlow<app.order.model.OrderEstimateResponseModel?>()
    val eta = kotlinx.coroutines.flow.MutableSharedFlow<String>()
    val routeCleared = kotlinx.coroutines.flow.MutableSharedFlow<Unit>()
    val sharedOrderUid = kotlinx.coroutines.flow.MutableSharedFlow<String>()
    val concludingOrderRemoved = kotlinx.coroutines.flow.MutableSharedFlow<Unit>()

    private val _orderEta = MutableStateFlow<OrderEstimateModel?>(null)
    val orderEta: StateFlow<OrderEstimateModel?> = _orderEta

    init {
        observeOrderStatus()
    }

    /**
     * Every Success overwrites the estimate. Loading or error emissions leave the previous value
     * in place.
     */
    fun loadEstimate(orderId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            orderRepository.getOrderEstimate(orderId).collect {
                if (it is Resource.Success) _orderEta.value = it.data
            }
        }
    }

    fun createShareLink(orderId: Long, onSuccess: (String) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            orderRepository.shareOrderWithLink(ShareOrderRequestModel(orderId)).collect {
                // return@collect only skips this emission, so a later Success with a url can still
                // call onSuccess.
                val url = (it as? Resource.Success)?.data?.url ?: return@collect
                withContext(Dispatchers.Main) { onSuccess(url) }
            }
        }
    }

    /**
     * The token cache and sharedOrdersList are left untouched; removeSharedOrder handles those.
     */
    fun stopSharing(orderId: Long, onSuccess: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            orderRepository.deleteSharedOrder(orderId).collect {
                if (it is Resource.Success) withContext(Dispatchers.Main) { onSuccess() }
            }
        }
    }

    /** Fija el pedido activo. */
    fun setActiveOrder(shared: Order?) {
        activeOrder.value = shared
    }

    /** Fija la lista de órdenes y las expone vía ordersFlow. */
    fun setOrders(orders: List<OrderModel>) {
        this.orders.value = orders
    }

    /**
     * driverLocation is read as [lat, lng], the order onPriceChanged writes. A missing driver, car
     * type or second coordinate returns early and leaves activeOrderDetails unchanged.
     */
    fun setDriverLocation(activeOrderModel: Order) {
        val driverId = activeOrderModel.driver?.userId?.toString() ?: return
        val carType = activeOrderModel.carTypeModel?.carType ?: return
        val lng = activeOrderModel.driverLocation?.getOrNull(1) ?: return
        val lat = activeOrderModel.driverLocation?.getOrNull(0) ?: return
        activeOrderDetails.value = PartnerDomainModel(carType, 0.0, lat, lng, driverId, 0.0)
    }

    /** Refresca órdenes y pedidos compartidos, marcando la carga inicial. */
    fun reload() {
        // Each reload waits for both of its own answers before the loader turns true.
        initialOrderApiCalls = InitialOrderApiCalls()
        // force makes scheduleRefresh set ordersApiCallDone, and true makes the shared-orders load
        // set its own flag. The two run concurrently, and either may finish first.
        scheduleRefresh(force = true)
        refreshSharedOrders(true)
    }

    fun getPaymentRepository() = paymentRepository

    fun startOrderPolling(orderToken: String) {
        // A call while a loop is running is ignored even with a different token, so the first
        // token keeps being polled.
        if (orderPollingJob?.isActive == true) return
        orderPollingJob = viewModelScope.launch(Dispatchers.IO) {
            // fetchSharedOrder launches its own coroutine in viewModelScope, so the loop does not
            // wait for replies. stopPolling does not cancel a fetch already in flight.
            while (isActive) {
                fetchSharedOrder(orderToken)
                delay(10_000) // 10s
            }
        }
    }

    fun stopPolling() {
        orderPollingJob?.cancel()
        orderPollingJob = null
    }

    fun cancelOrder(orderId: Long, orderToken: String?, onOrderCancelled: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // Only Success acts. The callback runs on Main before the active order is cleared and
            // before the refresh starts.
            orderRepository.cancelOrder(orderId, orderToken).collect {
                if (it is Resource.Success){
                    withContext(Dispatchers.Main) {
                        onOrderCancelled()
                    }
                    if (activeOrder.value?.orderId == orderId) setActiveOrder(null)
                    scheduleRefresh()
                    Analytics.logEvent("cancel_order")
                }
            }
        }
    }

    fun loadCancelOrderInfo(orderId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            // Success with null data emits nothing. The orderId is paired with the reasons so the
            // screen knows which order they belong to.
            orderRepository.fetchOrderCancelReasons().collect {
                if (it is Resource.Success) {
                    it.data?.let { reasons ->
                        cancelOrderInfo.emit(CancelOrderInfoData(orderId, reasons))
                    }
                }
            }
        }
    }

    /**
     * delayMs postpones the fetch. Any non-Success emission empties the list.
     */
    fun scheduleRefresh(delayMs: Long = 0L, force: Boolean = false) {
        viewModelScope.launch(Dispatchers.IO) {
            delay(delayMs)
            orderRepository.getOrders().collect {
                if (it is Resource.Success) {
                    setOrders(it.data?.orders ?: emptyList())
                    val activeOrderId = activeOrder.value?.orderId
                    if (activeOrderId != null) {
                        // An active order whose id is not in the fetched list, a shared one
                        // included, becomes null.
                        setActiveOrder(it.data?.orders?.firstOrNull { order -> order.orderId == activeOrderId })
                    }
                    // Only the first COMPLETED order's id is stored.
                    orders.value.firstOrNull { order -> order.orderStatus == OrderStatus.COMPLETED }
                        ?.orderId?.let { completedId -> AppPreferences.setCompletedOrderId(completedId) }
                    // Once no order is SEARCHING, cached search messages are dropped, so
                    // restoreCountdown finds nothing and clears the indicator.
                    if (orders.value.none { order -> order.orderStatus == OrderStatus.SEARCHING }) {
                        AppPreferences.searchEventData = emptyMap()
                    }
                } else {
                    orders.emit(emptyList())
                }
                // With force, the flag is set on every emission, whether Success or not.
                if (force) {
                    initialOrderApiCalls.ordersApiCallDone = true
                    if (initialOrderApiCalls.isAllDone()) {
                        loader.emit(true)
                    }
                }
            }
        }
    }

    /** Obtiene un pedido compartido por token, lo fija como activo y actualiza la lista compartida. */
    fun fetchSharedOrder(orderToken: String, onSharedOrderFound: (() -> Unit)? = null) {
        viewModelScope.launch(Dispatchers.IO) {
            // If the flow ends without a Success or an Error, firstOrNull returns null and the
            // else branch exits.
            val shared = orderRepository.fetchShareOrderData(orderToken)
                .firstOrNull { it is Resource.Success || it is Resource.Error }
            val sharedValue = when (shared) {
                is Resource.Error -> {
                    // A failed token still gets a list entry that carries its server error code.
                    SharedOrderModel(
                        orderToken = orderToken,
                        errorStatus = ((shared as Resource.Error<*>).data as? SharedOrderErrorResponseModel)?.codeModel?.errorCode
                    )
                }
                is Resource.Success -> {
                    shared.data
                }
                else -> return@launch
            }
            // A Success with null data leaves everything unchanged.
            sharedValue?.let { res ->
                setActiveOrder(res)
                // Actualizar lista compartida
                sharedOrdersList.update { list ->
                    val cacheIdx = list.indexOfFirst { it.orderToken == orderToken }
                    // Upsert by token. With [A, B], token B replaces index 1, and token C is
                    // appended as [A, B, C].
                    if (cacheIdx != -1) list.toMutableList().also { it[cacheIdx] = res } else list + res
                }
                withContext(Dispatchers.Main) {
                    onSharedOrderFound?.invoke()
                }
                // Without expiresAt the token is never cached, so refreshSharedOrders will not
                // reload this order.
                val timestamp = res.expiresAt ?: return@launch
                putCacheTimestamp(orderToken, timestamp)
            }
        }
    }

    /** Recarga los pedidos compartidos guardados en caché. */
    fun refreshSharedOrders(notifyLoaded: Boolean = false) {
        viewModelScope.launch(Dispatchers.IO) {
            // Purging comes first, so expired tokens are never fetched.
            purgeExpiredEntries()
            val tokens = AppPreferences.shearedOrdersTokens.keys.toList()
            // With no cached tokens, the flag is still set but the previous list stays as it was.
            if (tokens.isEmpty()) {
                onSharedOrdersLoaded(notifyLoaded)
                return@launch
            }
            // One async fetch per token runs in parallel. A token with neither a Success nor an
            // Error drops out, and entries for uncached tokens are lost when the list is replaced.
            val sharedOrders = tokens.map { token ->
                async(Dispatchers.IO) {
                    when (val shared = orderRepository.fetchShareOrderData(token)
                        .firstOrNull { it is Resource.Success || it is Resource.Error }) {
                        is Resource.Success -> shared.data
                        is Resource.Error -> SharedOrderModel(
                            orderToken = token,
                            errorStatus = ((shared as Resource.Error<*>).data as? SharedOrderErrorResponseModel)?.codeModel?.errorCode
                        )
                        else -> null
                    }
                }
            }.awaitAll().filterNotNull()
            sharedOrdersList.emit(sharedOrders)
            onSharedOrdersLoaded(notifyLoaded)
        }
    }

    /**
     * Only the reload path passes true, so routine refreshes never touch the loader.
     */
    private suspend fun onSharedOrdersLoaded(notifyLoaded: Boolean) {
        if (notifyLoaded) {
            initialOrderApiCalls.sharedOrdersApiCallDone = true
            if (initialOrderApiCalls.isAllDone()) {
                loader.emit(true)
            }
        }
    }

    /** Elimina token de caché. */
    @Synchronized
    private fun removeCachedOrder(token: String) {
        // All three cache methods are synchronized on this instance, so their read-copy-write of
        // shearedOrdersTokens cannot interleave.
        val cache = AppPreferences.shearedOrdersTokens.toMutableMap()
        cache.remove(token)
        AppPreferences.shearedOrdersTokens = cache
    }

    /** Agrega o actualiza un timestamp asociado al token en caché. */
    @Synchronized
    private fun putCacheTimestamp(token: String, timestamp: Long) {
        val cache = AppPreferences.shearedOrdersTokens.toMutableMap()
        cache[token] = timestamp
        AppPreferences.shearedOrdersTokens = cache
    }

    /** Filtra los tokens en caché según su timestamp. */
    @Synchronized
    private fun purgeExpiredEntries() {
        // Timestamps are epoch milliseconds. An entry survives only if it expires strictly after
        // now, so one at exactly now is dropped.
        val cache = AppPreferences.shearedOrdersTokens
        val filtered = mutableMapOf<String, Long>()
        cache.forEach { (token, ts) ->
            if (org.joda.time.DateTime(ts).isAfter(org.joda.time.DateTime.now())) {
                filtered[token] = ts
            }
        }
        AppPreferences.shearedOrdersTokens = filtered
    }

    /** Caché por timestamp -> lista de mensajes. */
    private fun cacheOrders(timestamp: Long, list: List<OrderSearchingMessageModel>) {
        // onOrderListReceived passes the order id here as the key, and restoreCountdown looks it
        // up with the same string.
        val map = AppPreferences.searchEventData.toMutableMap()
        map[timestamp.toString()] = list
        AppPreferences.searchEventData = map
    }

    /**
     * At most one countdown runs; starting one cancels the last.
     */
    private var countdownJob: Job? = null

    fun restoreCountdown(timestamp: Long) {
        // With no cached messages for this key, the indicator is cleared instead of restored.
        val messages = AppPreferences.searchEventData[timestamp.toString()]
        if (messages == null) {
            clearCountdown()
            return
        }
        startCountdown(messages)
    }

    private fun startCountdown(timeToLivesListDto: List<OrderSearchingMessageModel>) {
        countdownJob?.cancel()
        // Messages already past their end are skipped, and each one is shown until it ends.
        // Example: ends at now+5s and now+12s show the first for 5s, then the second for about 7s,
        // then "".
        countdownJob = viewModelScope.launch(Dispatchers.IO) {
            val messages = timeToLivesListDto
            for (message in messages) {
                val now = System.currentTimeMillis()
                if (message.endDateTimestamp <= now) continue
                _baseMessageItemFlow.emit(message.message)
                delay(message.endDateTimestamp - now)
            }
            _baseMessageItemFlow.emit("")
        }
    }

    fun clearCountdown() {
        // Sets the indicator synchronously, unlike the emit at the end of a countdown.
        countdownJob?.cancel()
        countdownJob = null
        _baseMessageItemFlow.value = ""
    }

    /** Observa los eventos de órdenes del socket. */
    private fun observeOrderStatus() {
        orderScope.launch {
            // Runs on orderScope for the ViewModel's whole life and stops only when onCleared
            // cancels that scope.
            socketRepository.getHandle().collect {state ->
                when (state) {
                    is OrderState.OrderSearching -> {
                        onOrderListReceived(state)
                    }

                    is OrderState.DriverLocated -> {
                        onPriceChanged(state)
                    }

                    is OrderState.Ordered -> {
                        onOrderUpdated(state.order)
                    }

                    is OrderState.OrderDetails -> {
                        // An OrderDetails event clears a matching active order before the full
                        // refresh.
                        if (activeOrderFlow.value?.orderId == state.order.orderId) {
                            setActiveOrder(null)
                        }
                        scheduleRefresh()
                    }

                    // The server's updateEstimate: the active order's route and ETA are loaded again.
                    is OrderState.Delay -> if (activeOrderFlow.value?.orderId == state.delay) loadEstimate(state.delay)

                    else -> Unit
                }
            }
        }
    }

    /**
     * Matches by id and never appends, so an unknown order leaves the list unchanged.
     */
    private fun onOrderUpdated(updatedOrder: OrderModel) {
        val current = orders.value.map { existing ->
            if (existing.orderId == updatedOrder.orderId) {
                updatedOrder // reemplaza completamente la que cambió
            } else existing
        }
        setOrders(current)
        // When the order is not active, including when none is, the back-to-new-order event is
        // dispatched.
        if (activeOrder.value?.orderId == updatedOrder.orderId) {
            setActiveOrder(updatedOrder)
        } else {
            AppEvents.dispatchBackToNewOrder()
        }
    }

    /**
     * The countdown starts at once and is also cached, so restoreCountdown can resume it later.
     */
    private fun onOrderListReceived(state: OrderState.OrderSearching) {
        val orders = state.orderSearchingModel.messages
        val timestamp = state.orderSearchingModel.orderId

        startCountdown(orders)
        cacheOrders(timestamp, orders)
    }

    private fun onPriceChanged(state: OrderState.DriverLocated) {
        // Each DriverLocated event overwrites the marker.
        activeOrderDetails.value = state.driverLocation.toModel()
        orders.value.firstOrNull {
            state.driverLocation.orderId == it.orderId
        }.also { order ->
            val lat = state.driverLocation.lat
            val lng = state.driverLocation.lng
            if (lat != null && lng != null) {
                // Changes the matching order object in place without emitting a new list, so
                // ordersFlow collectors are not notified.
                order?.driverLocation = listOf(lat, lng)
            }
        }
    }

    /** Elimina un shared order de la caché local y de las listas reactivas. */
    fun removeSharedOrder(token: String) {
        // Clears the token from the cache, the shared list and the active slot, so
        // refreshSharedOrders will not bring it back.
        removeCachedOrder(token)
        sharedOrdersList.update { list -> list.filterNot { it.orderToken == token } }
        val currentActive = activeOrderFlow.value
        if ((currentActive as? SharedOrderModel)?.orderToken == token) {
            setActiveOrder(null)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // viewModelScope is cancelled by the framework, but orderScope must be cancelled here to
        // stop the socket collection.
        orderScope.cancel()
        _baseMessageItemFlow.value = null
        countdownJob?.cancel()
        countdownJob = null
    }

}
