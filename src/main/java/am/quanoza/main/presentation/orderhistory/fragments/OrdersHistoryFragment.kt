/*
 * Shows the user's orders as one scrolling list: orders with a pending or failed charge on top, a
 * filter row in the middle and paged past orders below, all joined in one ConcatAdapter. Past
 * orders are collected from a paging flow in BillingViewModel for the selected service types, and
 * applying new filters cancels the old collection and starts another. Pending orders that are
 * still processing are requested again, with a growing delay, until none remain. The empty-state
 * views show only once the pending list comes back empty and the paged history has ended with no
 * items. Opening an order registers result listeners so the details screen can mark a pending
 * order as processing again or hide a deleted history row.
 */
package am.quanoza.main.presentation.orderhistory.fragments

import app.adapter.FilterAdapter
import app.adapter.OrderAdapter
import app.adapter.OrderAdapter2
import app.ui.binding.FragmentOrdersHistoryBinding
import am.quanoza.main.shared.base.BaseFragment
import analytics.Analytics
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.billing.BillingViewModel
import app.billing.ServiceType
import dagger.hilt.android.AndroidEntryPoint
import app.fragment.transition.TransitionType
import app.fragment.transition.addBackPressedCallback
import app.fragment.transition.performFragmentTransaction
import app.fragment.transition.showNewOrderOrHome
import app.fragment.transition.viewLifecycleOwnerOrNull
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.order.FailedOrderModel
import app.order.FilterItem
import app.order.OrderStatus
import app.order.PastOrderModel

@AndroidEntryPoint(BaseFragment::class)
class OrdersHistoryFragment :
    Hilt_OrdersHistoryFragment<FragmentOrdersHistoryBinding>(FragmentOrdersHistoryBinding::inflate) {

    private val viewModel: BillingViewModel by viewModels()

    /**
     * Set when the pending-order list comes back empty; updateEmptyState checks it together with
     * emptyStateRequested.
     */
    private var initialLoadComplete = false
    /**
     * Set by the load-state listener when the paged history ends with no items;
     * onPendingOrdersLoaded checks it, so whichever side finishes second shows the empty views.
     */
    private var emptyStateRequested = false
    /**
     * Back-off for re-polling pending orders; starts at 0 and doubles after each response that
     * still holds a processing order.
     */
    private var retryDelayMs = 0L
    /**
     * Holds the collection for the current filter so that loadOrders can cancel it before starting
     * a new one.
     */
    private var ordersJob: Job? = null
    /**
     * Kept so it can be removed in onDestroyView: the adapter is a field and outlives the view,
     * while the listener holds that view's binding.
     */
    private var loadStateListener: ((CombinedLoadStates) -> Unit)? = null

    private var activeFilters = ArrayList<Int>()

    private val historyAdapter = OrderAdapter2 { openOrderDetails(it) }
    private val ordersAdapter = OrderAdapter { openOrder(it) }
    private val footerAdapter = FilterAdapter { openFilterSheet() }

    /**
     * The order of the adapters sets the order on screen: pending orders, then the filter row,
     * then the paged history.
     */
    private val concatAdapter = ConcatAdapter(ordersAdapter, footerAdapter, historyAdapter)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addBackPressedCallback { refreshAll() }
        // The load-state listener is attached before loadOrders, so the states of the first load
        // reach updateEmptyState, which also hides the loading views.
        observeLoadState()
        setupRecyclerView()
        loadOrders()
        showLoading()
        pollPendingOrders()
        setupBackButton()
        Analytics.logEvent("open_trips")
    }

    override fun onDestroyView() {
        loadStateListener?.let { historyAdapter.removeLoadStateListener(it) }
        loadStateListener = null
        super.onDestroyView()
    }

    /**
     * Requests the failed orders again after the current back-off delay.
     */
    private fun pollPendingOrders() {
        // The delay is read when this call is made. On error the list already shown is checked
        // again, so a processing order keeps the polling going.
        viewModel.refreshOrderHistory(
            delayMills = retryDelayMs,
            doOnSuccess = { onPendingOrdersLoaded(it) },
            doOnError = { onPendingOrdersLoaded(ordersAdapter.currentList) }
        )
    }

    private fun onPendingOrdersLoaded(orders: List<FailedOrderModel>) {
        val hasProcessing = orders.any { it.getStatus() == OrderStatus.PROCESSING }

        // The next poll is started before the delay grows, so it uses the old value. Starting from
        // 0: first re-poll waits 0 ms and the delay becomes 2000, the next waits 2000 and it
        // becomes 4000, then 8000.
        if (hasProcessing) {
            pollPendingOrders()
            retryDelayMs = if (retryDelayMs == 0L) 2000L else retryDelayMs * 2
        }

        // An empty pending list completes the first load; the empty views appear only if the paged
        // history has already reported no items.
        if (orders.isEmpty()) {
            initialLoadComplete = true
            if (emptyStateRequested) {
                binding?.noItemImageview?.isVisible = true
                binding?.noItemTextview?.isVisible = true
            }
        }
        ordersAdapter.submitList(orders)
    }

    private fun loadOrders(types: List<Int> = arrayListOf()) {
        // An empty list means no filter, so every one of the six service types is requested.
        val types = types.ifEmpty {
            listOf(
                ServiceType.Ride.value,
                ServiceType.Shuttle.value,
                ServiceType.BigCars.value,
                ServiceType.Delivery.value,
                ServiceType.MicroMobility.value,
                ServiceType.Tips.value
            )
        }
        ordersJob?.cancel()
        // Nothing is launched if there is no view lifecycle owner, and ordersJob then becomes
        // null.
        ordersJob = viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
            // collectLatest drops an unfinished submission when newer PagingData arrives. Data is
            // submitted only while a view lifecycle still exists.
            viewModel.observeServiceStatus(types).collectLatest { pagingData ->
                ready.collect {
                    viewLifecycleOwnerOrNull()?.lifecycle?.let { lifecycle ->
                        historyAdapter.submitData(lifecycle, pagingData)
                    }
                }
            }
        }
    }

    private fun setupBackButton() {
        binding?.run {
            // Ignores repeated taps within 600 ms.
            var lastClickTime = 0L
            // lastClickTime lives in this closure, so each new view starts from 0. Taps at 1000
            // and 1400 ms: the second is ignored because 400 < 600; a tap at 1700 is accepted.
            backButton.setOnClickListener {
                val now = SystemClock.elapsedRealtime()
                if (now - lastClickTime >= 600L) {
                    lastClickTime = now
                    refreshAll()
                }
            }
        }
    }

    private fun setupRecyclerView() {
        binding?.run {
            recycler.run {
                layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
                adapter = concatAdapter
                // The filter row always holds this single FilterItem, which updateFilterCount
                // edits at index 0.
                footerAdapter.submitList(listOf(FilterItem()))
            }
        }
    }

    private fun refreshAll() = showNewOrderOrHome()

    private fun openDetails(fragment: Fragment) {
        val transaction = parentFragmentManager

        transaction.performFragmentTransaction(
            fragment = fragment,
            defaultTransactionType = TransitionType.FADE_THROUGH,
            enterDuration = 100L,
            exitDuration = 200L,
            exitType = TransitionType.SHARED_AXIS_Y
        )

        // The details screen reports a history id: the matching pending order is marked processing
        // and redrawn, then polling starts again so its status is refreshed.
        transaction.setFragmentResultListener(
            "order_fragment_request_key_history_id", viewLifecycleOwner
        ) { _, bundle ->
            val orderId = bundle.getLong("order_fragment_bundle_key_history_id")
            ordersAdapter.apply {
                currentList.takeIf { it.isNotEmpty() }?.forEachIndexed { index, model ->
                    if (model.historyId == orderId.toInt()) {
                        model.setStatus(OrderStatus.PROCESSING)
                        notifyItemChanged(index)
                    }
                }
            }
            pollPendingOrders()
        }
        transaction.setFragmentResultListener(
            "order_fragment_request_key_delete_order", viewLifecycleOwner
        ) { _, bundle ->
            if (bundle.getInt("order_fragment_bundle_key_delete_order", -1) != -1) {
                val order = bundle.getInt("order_fragment_bundle_key_delete_order", -1).let {
                    historyAdapter.peek(it)
                }
                // The next row is read only if it exists: deleting position 3 with 5 items reads
                // position 4, but with 4 items nextOrder stays null.
                val nextOrder = if (historyAdapter.itemCount > bundle
                        .getInt("order_fragment_bundle_key_delete_order", -1).plus(1)
                ) {
                    historyAdapter.peek(
                        bundle.getInt(
                            "order_fragment_bundle_key_delete_order",
                            -1
                        ).plus(1)
                    )
                } else null
                order?.apply {
                    // If the hidden row carried a header and the next row does not, the header
                    // moves to the next row so the group keeps its title.
                    if (header && nextOrder != null && !nextOrder.header) {
                        nextOrder.header = true
                    }
                    visible = false
                    historyAdapter.notifyDataSetChanged()
                }
            } else {
                viewModel.clearOrdersCache()
            }
        }
        Analytics.logEvent("open_trip_details")
    }

    private fun observeLoadState() {
        binding?.run {
            val listener: (CombinedLoadStates) -> Unit = { loadState ->
                updateEmptyState(this, loadState)
            }
            loadStateListener = listener
            historyAdapter.addLoadStateListener(listener)
        }
    }

    /**
     * The loading views hide once refresh is NotLoading. The empty views are decided only when the
     * source refresh is done and append has reached its end; before that, they are only hidden if
     * items already exist.
     */
    private fun updateEmptyState(binding: FragmentOrdersHistoryBinding, loadState: CombinedLoadStates) {
        if (loadState.refresh is LoadState.NotLoading) {
            hideLoading()
        }
        if (loadState.source.refresh is LoadState.NotLoading && loadState.append.endOfPaginationReached) {
            // No items at the end of paging: the request is recorded, and the views show only if
            // the pending list has already come back empty.
            if (historyAdapter.itemCount < 1) {
                emptyStateRequested = true
                if (initialLoadComplete) {
                    binding.noItemImageview.isVisible = true
                    binding.noItemTextview.isVisible = true
                }
            } else {
                emptyStateRequested = false
                binding.noItemImageview.isVisible = false
                binding.noItemTextview.isVisible = false
            }
        } else if (historyAdapter.itemCount > 0) {
            with(binding) {
                noItemImageview.isVisible = false
                noItemTextview.isVisible = false
            }
        }
    }

    private fun openOrderDetails(order: PastOrderModel?) {
        order ?: return
        // Each known service type opens its details screen with the order's position; an unknown
        // serviceId gives null and nothing opens.
        val fragment = when (order.serviceId) {
            ServiceType.Ride.value -> GeneralOrdersDetailsFragment.newInstance(
                order.orderId,
                order.position
            )

            ServiceType.Shuttle.value -> GeneralOrdersDetailsFragment.newInstance(
                order.orderId,
                order.position
            )

            ServiceType.BigCars.value -> GeneralOrdersDetailsFragment.newInstance(
                order.orderId,
                order.position
            )

            ServiceType.Delivery.value -> GeneralOrdersDetailsFragment.newInstance(
                order.orderId,
                order.position
            )

            ServiceType.MicroMobility.value -> MicroMobilityDetailsFragment.newInstance(
                order.orderId,
                order.position
            )

            ServiceType.Tips.value -> TipsDetailsFragment.newInstance(
                order.orderId,
                order.position
            )

            else -> null
        }
        fragment?.let { openDetails(it) }
    }

    private fun openOrder(order: FailedOrderModel) {
        // Same mapping as openOrderDetails, but a pending order passes its charging status instead
        // of a position.
        val fragment = when (order.serviceId) {
            ServiceType.Ride.value -> GeneralOrdersDetailsFragment.newInstance(
                order.orderId,
                chargingStatus = order.getStatus()
            )

            ServiceType.Shuttle.value -> GeneralOrdersDetailsFragment.newInstance(
                order.orderId,
                chargingStatus = order.getStatus()
            )

            ServiceType.BigCars.value -> GeneralOrdersDetailsFragment.newInstance(
                order.orderId,
                chargingStatus = order.getStatus()
            )

            ServiceType.Delivery.value -> GeneralOrdersDetailsFragment.newInstance(
                order.orderId,
                chargingStatus = order.getStatus()
            )

            ServiceType.MicroMobility.value -> MicroMobilityDetailsFragment.newInstance(
                order.orderId,
                chargingStatus = order.getStatus()
            )

            ServiceType.Tips.value -> TipsDetailsFragment.newInstance(
                order.orderId,
                chargingStatus = order.getStatus()
            )

            else -> null
        }
        fragment?.let { openDetails(it) }
    }

    private fun openFilterSheet() {
        // The sheet starts from the filters applied last and reports its selection through
        // onFiltersApplied.
        val sheet = FilterBottomSheetFragment.newInstance(activeFilters)
        sheet.setOnApplyListener { onFiltersApplied(it) }
        sheet.show(
            childFragmentManager, sheet.toString()
        )
    }

    private fun onFiltersApplied(selectedIds: ArrayList<Int>) {
        // The selection replaces the stored filters, reloads the history for those types and shows
        // how many are active in the filter row.
        activeFilters = selectedIds
        loadOrders(types = selectedIds)
        updateFilterCount()
    }

    private fun showLoading() = binding?.run {
        progressBar.visibility = View.VISIBLE
        shimmer.startShimmer()
    }

    private fun hideLoading() = binding?.run {
        progressBar.visibility = View.GONE
        shimmer.stopShimmer()
    }

    private fun updateFilterCount() {
        val count = activeFilters.size
        // Relies on the single FilterItem submitted in setupRecyclerView being at index 0.
        val filterItem = footerAdapter.currentList[0]
        filterItem.count = count
        footerAdapter.notifyItemChanged(0)
    }

    companion object {
        fun newInstance(arguments: Bundle? = null): OrdersHistoryFragment {
            return OrdersHistoryFragment().apply {
                // A null argument is replaced by an empty Bundle, so arguments is never null after
                // creation.
                this.arguments = arguments ?: Bundle()
            }
        }
    }
}
