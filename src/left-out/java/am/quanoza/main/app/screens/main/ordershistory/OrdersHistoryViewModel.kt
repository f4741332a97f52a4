/*
 * View model for an orders-history screen that passes most reads straight through to the order,
 * customer-care, invoice and payment repositories. Its one-shot loads run inside launchInScope,
 * collect a Resource flow, and call a callback supplied by the caller. payOrder is the only method
 * that writes state: observers read that state through getState. pollOrders and loadOrders rework
 * the returned lists, marking a date header on the first order of each day and hiding dividers
 * between adjacent same-day orders before passing the list on. Only those two methods report
 * failures, through doOnError; the other loads ignore Loading, Idle, Error and caught exceptions.
 */
package am.quanoza.main.app.screens.main.ordershistory

import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import a2.OrdersRange
import a2.PaymentRequest
import g4.OrderCardItem
import g4.OrderListItem
import h.BaseViewModel
import j4.OrderDetails
import k3.InvoiceRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import l3.OrdersHistoryRepository
import m3.CustomerCareRepository
import m4.DateUtils
import n1.Logger
import n3.PaymentRepository
import resource.Resource
import z1.CareOption

/**
 * Collects nothing on creation; each load starts only when its method is called, and each call
 * launches a new independent coroutine.
 */
class OrdersHistoryViewModel(
    private val ordersHistoryRepository: OrdersHistoryRepository,
    private val customerCareRepository: CustomerCareRepository,
    private val invoiceRepository: InvoiceRepository,
    private val paymentRepository: PaymentRepository
) : BaseViewModel() {
    /**
     * Holds the OrderDetails from the latest successful payOrder; starts as null and is set back
     * to null whenever a payment flow emits Loading.
     */
    private val mutableState = MutableStateFlow<OrderDetails?>(null)
    /**
     * Read-only view of mutableState, returned by getState, so only this class can change the
     * value.
     */
    private val state: StateFlow<OrderDetails?> = mutableState

    fun refreshOrders() {
        ordersHistoryRepository.refresh()
    }

    /**
     * Only a Success result has an effect here, which is a log line. Errors and exceptions stopped
     * by the empty catch give the caller no signal.
     */
    fun submitCareOption(option: CareOption) {
        launchInScope {
            customerCareRepository.submitCareOption(option)
                .onStart { }
                .catch { }
                .collect { response ->
                    when (response) {
                        is Resource.Loading -> { }
                        is Resource.Idle -> { }
                        is Resource.Error -> { }
                        is Resource.Success -> {
                            Logger.log("onResponse: Care id submitted")
                        }
                    }
                }
        }
    }

    /**
     * Wraps the two bounds in an OrdersRange. doOnSuccess runs once for each Success the flow
     * emits and receives no data.
     */
    fun loadOrdersRange(from: Int, to: Int, doOnSuccess: () -> Unit) {
        val range = OrdersRange(from, to)
        launchInScope {
            ordersHistoryRepository.getOrdersRange(range)
                .onStart { }
                .catch { }
                .collect { response ->
                    when (response) {
                        is Resource.Loading -> { }
                        is Resource.Idle -> { }
                        is Resource.Error -> { }
                        is Resource.Success -> { doOnSuccess() }
                    }
                }
        }
    }

    /**
     * Same collect pattern as loadOrdersRange: only Success reaches doOnSuccess, and no data is
     * passed to it.
     */
    fun loadOrderDetails(id: Int, doOnSuccess: () -> Unit) {
        launchInScope {
            ordersHistoryRepository.getOrderDetails(id)
                .onStart { }
                .catch { }
                .collect { response ->
                    when (response) {
                        is Resource.Loading -> { }
                        is Resource.Idle -> { }
                        is Resource.Error -> { }
                        is Resource.Success -> { doOnSuccess() }
                    }
                }
        }
    }

    /**
     * Returns whatever the repository returns, unchanged and not scoped to this view model.
     */
    fun observeOrder(id: Int) = ordersHistoryRepository.observeOrder(id)

    /**
     * Sends a PaymentRequest for the order. If Success carries null data, state stays at the null
     * written on Loading, because Success only writes when data is present.
     */
    fun payOrder(id: Int) {
        launchInScope {
            paymentRepository.pay(PaymentRequest(orderId = id))
                .onStart { }
                .catch { }
                .collect { response ->
                    when (response) {
                        is Resource.Loading -> { mutableState.value = null }
                        is Resource.Idle -> { }
                        is Resource.Error -> { }
                        is Resource.Success -> { response.data?.let { mutableState.value = it } }
                    }
                }
        }
    }

    /**
     * Same pattern for the receipt: Success calls doOnSuccess without data, and every other
     * outcome is silent.
     */
    fun loadReceipt(id: Int, doOnSuccess: () -> Unit) {
        launchInScope {
            ordersHistoryRepository.getReceipt(id)
                .onStart { }
                .catch { }
                .collect { response ->
                    when (response) {
                        is Resource.Loading -> { }
                        is Resource.Idle -> { }
                        is Resource.Error -> { }
                        is Resource.Success -> { doOnSuccess() }
                    }
                }
        }
    }

    /**
     * Takes a Long id, while the other order lookups here take Int.
     */
    fun getOrderById(orderId: Long) = ordersHistoryRepository.getOrderById(orderId)

    fun getCareTopics(lang: String, type: String) = customerCareRepository.getCareTopics(lang, type)

    /**
     * Waits one interval before a single fetch and does not repeat. Idle, Error and a thrown
     * exception call doOnError.
     */
    fun pollOrders(interval: Long, doOnSuccess: (List<OrderCardItem>) -> Unit, doOnError: () -> Unit) {
        launchInScope {
            // The delay runs inside the launched coroutine, so the fetch begins one interval after
            // the call and is cancelled with the scope if that happens first.
            delay(interval)
            ordersHistoryRepository.getOrdersUpdates()
                .onStart { }
                .catch { doOnError() }
                .collect { response ->
                    when (response) {
                        is Resource.Loading -> { }
                        is Resource.Idle -> doOnError()
                        is Resource.Error -> doOnError()
                        is Resource.Success -> {
                            // A Success with null data calls neither doOnSuccess nor doOnError.
                            response.data?.let {
                                val orders = mutableListOf<OrderCardItem>()
                                // prevDate holds the formatted day of the last kept order. A
                                // header is raised each time the day changes; for days D1, D1, D2
                                // the third order gets a header because D2 differs from the second
                                // order's D1.
                                var prevDate = ""
                                // Show a date header on the first order of each day
                                it.forEach { order ->
                                    DateUtils.parse(order.date)?.let { date ->
                                        val newDate = DateUtils.format(date)
                                        if (prevDate != newDate) {
                                            // The flag is only ever set to true here, so an item
                                            // that arrives already flagged keeps its header.
                                            order.headerVisible = true
                                            prevDate = newDate
                                        }
                                        // Orders whose date does not parse are left out of the
                                        // result and do not update prevDate.
                                        orders.add(order)
                                    }
                                }
                                // Hide the divider between orders of the same day
                                if (orders.size > 1) {
                                    // Compares each kept order with the one before it. For days
                                    // D1, D1, D2, index 1 matches and hides the dividers of orders
                                    // 0 and 1, while index 2 differs and order 2 keeps its
                                    // divider.
                                    orders.forEachIndexed { index, order ->
                                        if (index != 0) {
                                            val prevOrderDate = DateUtils.parse(orders[index - 1].date)?.let { date -> DateUtils.format(date) }
                                            val orderDate = DateUtils.parse(orders[index].date)?.let { date -> DateUtils.format(date) }
                                            if (prevOrderDate != "" && orderDate != "" && prevOrderDate == orderDate) {
                                                orders[index - 1].dividerVisible = false
                                                order.dividerVisible = false
                                            }
                                        }
                                    }
                                }
                                // The list keeps the repository's order; unlike loadOrders,
                                // nothing here sorts it.
                                doOnSuccess(orders)
                            }
                        }
                    }
                }
        }
    }

    fun getOrderStatus(id: Int) = ordersHistoryRepository.getOrderStatus(id)
    fun getInvoice(id: Int) = invoiceRepository.getInvoice(id)
    fun getOrderItems(id: Int) = ordersHistoryRepository.getOrderItems(id)
    fun getOrderPayments(id: Int) = ordersHistoryRepository.getOrderPayments(id)
    /**
     * cachedIn keeps loaded pages in viewModelScope, so collecting the flow again reuses them
     * until the view model is cleared. Each call still builds a new cached flow.
     */
    fun getOrdersByServices(services: List<Int>) =
        ordersHistoryRepository.getOrdersByServices(services).cachedIn(viewModelScope)
    fun getPayment(id: Int) = paymentRepository.getPayment(id)
    /**
     * Exposes the payment result written by payOrder.
     */
    fun getState(): StateFlow<OrderDetails?> = state
    fun getOrderHistory(id: Int) = ordersHistoryRepository.getOrderHistory(id)
    fun getOrderTotal(id: Int) = ordersHistoryRepository.getOrderTotal(id)

    /**
     * Single fetch with the same header and divider passes as pollOrders, but with no delay and
     * with sorting.
     */
    fun loadOrders(doOnSuccess: (List<OrderListItem>) -> Unit, doOnError: () -> Unit) {
        launchInScope {
            ordersHistoryRepository.getOrders()
                .onStart { }
                .catch { doOnError() }
                .collect { response ->
                    when (response) {
                        is Resource.Loading -> { }
                        is Resource.Idle -> doOnError()
                        is Resource.Error -> doOnError()
                        is Resource.Success -> {
                            response.data?.let {
                                // The list is sorted by each item's date value before grouping, so
                                // the header and divider passes walk the orders in that order, not
                                // in the repository's.
                                val orders = mutableListOf<OrderListItem>(); var prevDate = ""
                                // Show a date header on the first order of each day
                                it.sortedBy { item -> item.date }.forEach { order ->
                                    DateUtils.parse(order.date)?.let { date ->
                                        val newDate = DateUtils.format(date)
                                        if (prevDate != newDate) {
                                            order.headerVisible = true
                                            prevDate = newDate
                                        }
                                        orders.add(order)
                                    }
                                }
                                // Hide the divider between orders of the same day
                                if (orders.size > 1) {
                                    orders.forEachIndexed { index, order ->
                                        if (index != 0) {
                                            // Both dates come from orders that already parsed in
                                            // the first pass, so these lookups repeat that parse
                                            // and format for each adjacent pair.
                                            val prevOrderDate = DateUtils.parse(orders[index - 1].date)?.let { date -> DateUtils.format(date) }
                                            val orderDate = DateUtils.parse(orders[index].date)?.let { date -> DateUtils.format(date) }
                                            if (prevOrderDate != "" && orderDate != "" && prevOrderDate == orderDate) {
                                                orders[index - 1].dividerVisible = false
                                                order.dividerVisible = false
                                            }
                                        }
                                    }
                                }
                                // Receives only the orders with parseable dates, sorted, with
                                // header and divider flags set on the same item objects.
                                doOnSuccess(orders)
                            }
                        }
                    }
                }
        }
    }
}
