/*
 * Runs order history, invoice, payment and customer care requests for the UI through callbacks.
 * Most public methods start a coroutine in viewModelScope on Dispatchers.IO and collect a
 * repository flow with a private FlowCollector. That collector switches to Dispatchers.Main before
 * it calls the caller's lambdas, so callbacks run on the main thread and stop once the scope is
 * cancelled when the ViewModel is cleared. Only Resource.Success counts as success: some
 * collectors send every other Resource to doOnError and others drop it silently. The failed-orders
 * list is rearranged into date groups before delivery, and paged order data is cached in the
 * scope.
 */
package app.billing

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import analytics.Analytics
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.PaymentApi2
import app.fragment.transition.formatDate
import app.fragment.transition.parseIsoDate
import app.mapping.ResultFactory
import app.order.ErrorInfo
import app.order.FailedOrderModel
import app.order2.OrderSummary
import app.order2.RideDetails
import app.order2.Receipt
import app.orderhistory.model.CustomerCareSubmitRequest
import app.orders.InvoiceRepository
import history.OrdersHistoryRepository
import app.payment.model2.PaymentSettings
import app.payment.request.RechargeOrderRequestModel
import app.payment2.MenuItem
import app.model5.CareModel
import androidx.paging.cachedIn
import resource.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import models.ParcelableComboDetails

/**
 * Hilt builds this ViewModel and injects the three repositories and the payment API, which are
 * kept for its whole lifetime.
 */
@HiltViewModel
class BillingViewModel @Inject constructor(
    private val ordersHistoryRepository: OrdersHistoryRepository,
    private val customerCareRepository: ResultFactory,
    private val invoiceRepository: InvoiceRepository,
    val paymentRepository : PaymentApi2,
) : ViewModel() {

    /**
     * Collects the flow from addPartnerToBlackList for orderId. A Success with non-null ErrorInfo
     * reaches doOnSuccess, a Success with null data calls neither callback, and any other Resource
     * calls doOnError.
     */
    internal fun loadOrderDetails(orderId: Long, doOnSuccess: (ErrorInfo) -> Unit, doOnError: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            ordersHistoryRepository.addPartnerToBlackList(orderId).collect(
                OrderDetailsEmitter(doOnSuccess, doOnError)
            )
        }
    }

    /**
     * Collects removePartnerFromBlackList for orderId. On Success the callback runs first and an
     * analytics event is logged after it.
     */
    fun loadOrderSummary(orderId: Long, doOnSuccess: () -> Unit, doOnError: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            ordersHistoryRepository.removePartnerFromBlackList(orderId).collect(
                OrderStatusCollector(orderId, doOnSuccess, doOnError)
            )
        }
    }

    /**
     * Only a Success with a non-null list reaches the callback; on failure the caller gets no
     * callback at all.
     */
    fun loadCustomerCare(doOnSuccess: (List<CareModel>) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            customerCareRepository.getCustomerCareOptions().collect(
                CustomerCareCollector(doOnSuccess)
            )
        }
    }

    fun refreshOrderHistory(
        delayMills: Long,
        doOnSuccess: (List<FailedOrderModel>) -> Unit,
        doOnError: () -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // The request waits delayMills first. Because delay suspends and can be cancelled,
            // clearing the ViewModel during the wait stops the fetch from being sent.
            delay(delayMills)
            ordersHistoryRepository
                .getPaymentFailedOrders()
                .collect(InvoiceGroupCollector(doOnSuccess, doOnError))
        }
    }

    /**
     * Delivers the RideDetails from getGeneralOrderDetails; a Success with null data calls neither
     * callback.
     */
    fun loadOrderPayments(orderId: Long, doOnSuccess: (RideDetails) -> Unit, doOnError: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            ordersHistoryRepository.getGeneralOrderDetails(orderId)
                .collect(InvoiceCollector(doOnSuccess, doOnError))
        }
    }

    fun loadInvoiceDetails(
        orderId: Long,
        doOnSuccess: (ParcelableComboDetails) -> Unit,
    ) {
        // No error callback exists here, so failures and a Success with null data are ignored.
        viewModelScope.launch(Dispatchers.IO) {
            invoiceRepository.getInvoiceDetails(orderId)
                .collect(InvoiceDetailsCollector(doOnSuccess))
        }
    }

    /**
     * Loads the details through getMicroMobilityOrderDetails and passes the OrderSummary on, or
     * calls doOnError for any result other than Success.
     */
    fun loadOrderItems(orderId: Long, doOnSuccess: (OrderSummary) -> Unit, doOnError: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            ordersHistoryRepository.getMicroMobilityOrderDetails(orderId)
                .collect(OrderItemsCollector(doOnSuccess, doOnError))
        }
    }

    /**
     * Returns the repository's paging flow cached in viewModelScope. Collectors share one
     * upstream, and loaded pages survive re-collection, such as after a configuration change,
     * until the ViewModel is cleared.
     */
    fun observeServiceStatus(
        services: List<Int>
    ) = ordersHistoryRepository.observeOrdersByServices(services).cachedIn(viewModelScope)

    fun loadPaymentMethod(orderId: Long, doOnSuccess: (PaymentSettings) -> Unit) {

        viewModelScope.launch(Dispatchers.IO) {
            // Asks for the payment settings under MenuItem.MAIN_REPAY for this order. Failures and
            // null settings produce no callback.
            paymentRepository.getPayments(
                MenuItem.MAIN_REPAY,
                orderId
            ).collect(
                PaymentMethodCollector(
                    doOnSuccess
                )
            )
        }
    }

    fun loadOrderDelivery(
        orderId: Long,
        doOnSuccess: (Receipt) -> Unit,
        doOnError: () -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // The Receipt comes from getTipDetails. A Success with null data calls neither
            // callback.
            ordersHistoryRepository.getTipDetails(orderId)
                .collect(OrderDeliveryCollector(doOnSuccess, doOnError))
        }
    }

    /**
     * Calls the repository directly on the caller's thread, with no coroutine.
     */
    fun clearOrdersCache() = ordersHistoryRepository.invalidatePagingSource()

    fun selectCareOption(option: CustomerCareSubmitRequest) {
        viewModelScope.launch(Dispatchers.IO) {
            // Collecting is what drives the request; NoOpCollector throws away every emission, so
            // the caller gets no result.
            customerCareRepository.createFor(option)
                .collect(NoOpCollector)
        }
    }

    fun loadOrdersInRange(
        orderId: Long,
        userPaymentId: Long,
        doOnSuccess: () -> Unit
    ) {
        // The request model is built on the caller's thread before the coroutine starts, from
        // orderId and userPaymentId.
        val rechargeOrderRequestModel = RechargeOrderRequestModel(orderId, userPaymentId)
        viewModelScope.launch(Dispatchers.IO) {
                ordersHistoryRepository.rechargeOrder(rechargeOrderRequestModel)
                    .collect(OrdersRangeCollector(doOnSuccess))
        }
    }

    fun loadOrderRefunds(orderId: Long, doOnSuccess: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // Collects deleteHistoryItem for orderId. Only Success triggers the callback.
            ordersHistoryRepository.deleteHistoryItem(orderId)
                .collect(OrderRefundCollector(doOnSuccess))
        }
    }

    /**
     * Turns Resource results into main-thread callbacks and skips a Success whose data is null.
     */
    private class OrderDetailsEmitter(
        private val doOnSuccess: (ErrorInfo) -> Unit,
        private val doOnError: () -> Unit,
    ) : FlowCollector<Resource<ErrorInfo>> {
        override suspend fun emit(result: Resource<ErrorInfo>) {
            if (result is Resource.Success) {
                withContext(Dispatchers.Main) {
                    result.data?.let { doOnSuccess(it) }
                }
            } else {
                withContext(Dispatchers.Main) { doOnError() }
            }
        }
    }

    private class OrderStatusCollector(
        private val orderId: Long,
        private val doOnSuccess: () -> Unit,
        private val doOnError: () -> Unit,
    ) : FlowCollector<Resource<Unit>> {
        override suspend fun emit(result: Resource<Unit>) {
            if (result is Resource.Success) {
                withContext(Dispatchers.Main) { doOnSuccess() }
                // This runs after withContext returns, so it is still on the IO dispatcher and
                // only after doOnSuccess has finished. The order id is logged as blacklist_id.
                Analytics.logEvent(
                    "removed_from_blacklist",
                    "blacklist_id" to orderId
                )
            } else {
                withContext(Dispatchers.Main) { doOnError() }
            }
        }
    }

    /**
     * Has no error path: any result other than Success, and a null list, are dropped.
     */
    private class CustomerCareCollector(
        private val doOnSuccess: (List<CareModel>) -> Unit,
    ) : FlowCollector<Resource<List<CareModel>>> {
        override suspend fun emit(result: Resource<List<CareModel>>) {
            if (result is Resource.Success) {
                withContext(Dispatchers.Main) {
                    result.data?.let { customerSupportList ->
                        doOnSuccess(customerSupportList)
                    }
                }
            }
        }
    }

    private class InvoiceGroupCollector(
        private val doOnSuccess: (List<FailedOrderModel>) -> Unit,
        private val doOnError: () -> Unit,
    ) : FlowCollector<Resource<List<FailedOrderModel>>> {

        /**
         * Marks each item in place with header, lastItemInGroup and haveInnerDivider, working from
         * its formatted completion date, then sends the list to the main thread. Any result other
         * than Success calls doOnError.
         */
        override suspend fun emit(result: Resource<List<FailedOrderModel>>) {
            if (result is Resource.Success) {
                result.data?.let {
                    // This shadows the emitted Resource. It holds the same item objects as the
                    // source list, so the flags change the source data too.
                    val result = mutableListOf<FailedOrderModel>()
                    var groupText = ""
                    // The first item of each date group gets a header, the one before it closes the previous group
                    it.forEachIndexed { index, item ->
                        item.completedAt.parseIsoDate()?.let { date ->
                            val headerText = date.formatDate()
                            // A formatted date that differs from the previous one starts a new
                            // group. For days A, A, B, index 0 and index 2 get header, and index 1
                            // is marked as the last of the A group.
                            if (groupText != headerText) {
                                groupText = headerText
                                item.header = true
                                if (index != 0) {
                                    result[index - 1].lastItemInGroup = true
                                }
                            }
                            // Only items whose completedAt parses are added; the rest are left out
                            // of the delivered list.
                            result.add(item)
                        }
                    }

                    // A list with one item skips the divider pass and the final last-in-group
                    // mark.
                    if (result.size > 1) {
                        // Neighbours with the same date drop the divider between them
                        result.forEachIndexed { index, item ->
                            if (index != 0) {
                                // Both neighbours are formatted again so the pair can be compared.
                                // With days A, A, B, items 0 and 1 lose their inner divider while
                                // item 2 keeps its own.
                                val prevoise = result[index - 1].completedAt.parseIsoDate()?.formatDate()
                                val current = result[index].completedAt.parseIsoDate()?.formatDate()
                                if (prevoise != "" && current != "" && prevoise == current) {
                                    result[index - 1].haveInnerDivider = false
                                    result[index].haveInnerDivider = false
                                }
                            }
                        }
                        // The final item closes the last group, which the header loop cannot do
                        // because no later date change follows it.
                        result.last().lastItemInGroup = true
                    }

                    withContext(Dispatchers.Main) {
                        doOnSuccess(result)
                    }
                }
            } else {
                withContext(Dispatchers.Main) { doOnError() }
            }
        }
    }

    /**
     * Sends a non-null RideDetails to doOnSuccess and any result other than Success to doOnError,
     * both on the main thread.
     */
    private class InvoiceCollector(
        private val doOnSuccess: (RideDetails) -> Unit,
        private val doOnError: () -> Unit,
    ) : FlowCollector<Resource<RideDetails>> {

        override suspend fun emit(result: Resource<RideDetails>) {
            if (result is Resource.Success) withContext(Dispatchers.Main) {
                result.data?.let { doOnSuccess(it) }
            }
            else withContext(Dispatchers.Main) { doOnError() }
        }
    }

    /**
     * Forwards only a Success with non-null details; there is no failure callback.
     */
    private class InvoiceDetailsCollector(
        private val doOnSuccess: (ParcelableComboDetails) -> Unit,
    ) : FlowCollector<Resource<ParcelableComboDetails>> {

        override suspend fun emit(result: Resource<ParcelableComboDetails>) {
            if (result is Resource.Success) withContext(Dispatchers.Main) {
                result.data?.let { doOnSuccess(it) }
            }
        }
    }

    /**
     * Same shape as InvoiceCollector, applied to OrderSummary.
     */
    private class OrderItemsCollector(
        private val doOnSuccess: (OrderSummary) -> Unit,
        private val doOnError: () -> Unit,
    ) : FlowCollector<Resource<OrderSummary>> {

        override suspend fun emit(result: Resource<OrderSummary>) {
            if (result is Resource.Success) {
                withContext(Dispatchers.Main) {
                    result.data?.let { doOnSuccess(it) }
                }
            } else {
                withContext(Dispatchers.Main) { doOnError() }
            }
        }
    }

    /**
     * The result type allows null settings; a null value and any failure are both skipped.
     */
    private class PaymentMethodCollector(
        private val doOnSuccess : (PaymentSettings) -> Unit,
    ) : FlowCollector<Resource<PaymentSettings?>> {

        override suspend fun emit(result: Resource<PaymentSettings?>) {
            if (result is Resource.Success) withContext(Dispatchers.Main) {
                result.data?.let { doOnSuccess(it) }
            }
        }
    }

    /**
     * Forwards a non-null Receipt, or calls doOnError for any result other than Success.
     */
    private class OrderDeliveryCollector(
        private val doOnSuccess: (Receipt) -> Unit,
        private val doOnError: () -> Unit,
    ) : FlowCollector<Resource<Receipt>> {
        override suspend fun emit(result: Resource<Receipt>) {
            if (result is Resource.Success) {
                withContext(Dispatchers.Main) {
                    result.data?.let { doOnSuccess(it) }
                }
            } else {
                withContext(Dispatchers.Main) {
                    doOnError()
                }
            }
        }
    }

    /**
     * Accepts any value, so it can collect a flow of any type just to make it run.
     */
    private object NoOpCollector : FlowCollector<Any?> {
        override suspend fun emit(result: Any?) {}
    }

    /**
     * Never reads data, because the result is Unit; only a Success triggers the callback.
     */
    private class OrdersRangeCollector(
        private val doOnSuccess: () -> Unit,
    ) : FlowCollector<Resource<Unit>> {

        override suspend fun emit(result: Resource<Unit>) {
            if (result is Resource.Success)
                withContext(Dispatchers.Main) { doOnSuccess() }
        }
    }

    /**
     * Same behaviour as OrdersRangeCollector; failures give the caller no signal.
     */
    private class OrderRefundCollector(
        private val doOnSuccess: () -> Unit,
    ) : FlowCollector<Resource<Unit>> {
        override suspend fun emit(result: Resource<Unit>) {
            if (result is Resource.Success)
                withContext(Dispatchers.Main) { doOnSuccess() }
        }
    }
}
