/*
 * Shows one ride order on a map screen and moves its bottom sheet through the order's statuses,
 * from searching for a car, through driver arrival, to a rating sheet after completion.
 * onViewCreated wires the views first. Three collectors on the activity-shared activeOrderFlow
 * then keep the field order current, call renderOrder for every OrderModel emission, refresh the
 * action buttons, and leave the screen when the order disappears. renderOrder picks one show…State
 * method per status. Each of these toggles layouts, sets the map mode and map points, and posts a
 * peek-height recalculation so measured sizes are used. The order, binding3, sheetBinding, both
 * sheet behaviors, the timer job and the rating presenter are view-scoped state that onDestroyView
 * clears, while onStop cancels the timer and the payment view model's job.
 */
package am.quanoza.main.presentation.main.order

import app.trip.model.UserFeedbackRequestModel
import app.trip.model.PostTipRequestModel
import app.datetime.DateTimeUtils
import am.quanoza.main.presentation.addresses.EditOrderAddressesFragment
import am.quanoza.main.presentation.payment.choosepayment.ChoosePaymentBottomSheetDialog
import am.quanoza.main.presentation.shared.bottomsheets.ActionBottomSheetFragment
import am.quanoza.main.presentation.shared.dialogs.CustomAlertDialogFragment
import am.quanoza.main.shared.utils.bottomsheet.DragRestrictionBottomSheetBehavior
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import app.feedback.TipViewModel
import app.events.AppEvents
import app.events.EventBus
import app.events.EventType
import app.events.EventListener
import app.events.OrderEvents
import app.fragment.transition.getScreenY
import app.fragment.transition.addBackPressedCallback
import app.fragment.transition.bindAddresses
import app.fragment.transition.createQrCode
import app.fragment.transition.dismissSafely
import app.fragment.transition.dpToPx
import app.fragment.transition.fadeIn
import app.fragment.transition.loadImageInto
import app.fragment.transition.replaceFragmentWhenResumed
import app.fragment.transition.clearCompoundDrawables
import app.fragment.transition.setDrawablesIntrinsicBounds
import app.fragment.transition.setOnDebouncedClickListener
import app.fragment.transition.showNewOrderOrHome
import app.fragment.transition.setTextColorRes
import app.fragment.transition.shareText
import app.fragment.transition.viewLifecycleOwnerOrNull
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.crashlytics.FirebaseCrashlytics
import order.model.Order.OrderModel
import order.model.OrderEstimateModel
import order.model.OrderStatus
import order.model.TripNotice
import dagger.hilt.android.AndroidEntryPoint
import am.quanoza.main.shared.base.BaseFragment
import am.quanoza.main.R
import app.ordertracking.OrderTrackingViewModel
import app.screen.Screen
import app.screen.MapStateViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import spans.CustomTypefaceSpan
import app.payment.PaymentViewModel
import app.order.model.OrderActionType
import analytics.Analytics
import androidx.core.content.res.ResourcesCompat
import app.ui.binding.ContainerWithIncludesBinding
import app.ui.binding.MainScreenBinding3
import app.ui.binding.ShimmerListBinding3
import ru.alneria.sdk.coordinates.GeoPoint
import ru.alneria.sdk.map.Padding
import app.session3.AppPreferences
import app.session3.IntercomManager
import app.ui.util.PaymentTypeIcons

/**
 * Hilt entry point whose generated base class inflates ContainerWithIncludesBinding. That binding
 * is exposed as the nullable binding, which is why nearly every method here reaches the views
 * through a null-safe chain and does nothing when it is absent.
 */
@AndroidEntryPoint(BaseFragment::class)
class OrderFragment : Hilt_OrderFragment<ContainerWithIncludesBinding>(ContainerWithIncludesBinding::inflate) {
    /**
     * Activity-scoped, so the active order, its ETA and the searching messages are shared with the
     * activity's other screens; onDestroyView resets its active order to null.
     */
    private val orderViewModel: OrderTrackingViewModel by activityViewModels()
    /**
     * Fragment-scoped view model that polls and reloads this order and publishes paymentState.
     * setOrderModel keeps its orderId in step with the field order.
     */
    private val orderPaymentViewModel: PaymentViewModel by viewModels()
    /**
     * Activity-scoped map state: this fragment sets the map mode, the attachment points and the
     * padding, and clears selection and attachments in onDestroyView.
     */
    private val mapViewModel: MapStateViewModel by activityViewModels()
    /**
     * Activity-scoped feedback state used after completion: trip data, tip options, feedback and
     * tip submission, and the paymentRepository handed to both the rating presenter and the
     * payment picker.
     */
    private val feedbackViewModel: TipViewModel by activityViewModels()
    /**
     * Read once from the arguments written by newInstance; requireArguments throws if they are
     * missing. Unlike order?.orderId, which follows the latest emitted model, this value is fixed
     * for the fragment's life.
     */
    private val orderId: Long by lazy {
        requireArguments().getLong(ARG_ORDER_ID)
    }
    /**
     * Order layout binding copied from binding.orderLayout in initViews; it is null before that
     * and after onDestroyView, so every use goes through a null-safe call.
     */
    private var binding3: MainScreenBinding3? = null

    /**
     * Behavior of the order sheet, created in setupBottomSheets. The state methods later change
     * its peek height, draggability and state.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    /**
     * Latest OrderModel seen. It is written only through setOrderModel, and is read by the click
     * handlers, updateEta, startWaitingTimer and the payment and address helpers instead of their
     * parameters.
     */
    private var order: OrderModel? = null
    /**
     * Despite its name, this holds the cancel-order confirmation dialog from
     * showCancelOrderDialog, so that dismissAlertDialog and renderOrder can close it.
     */
    private var ratingSheet: CustomAlertDialogFragment? = null
    /**
     * Built once by setupRatingPresenter the first time the rating state is shown, then reused for
     * later bindTipInfo calls.
     */
    private var orderRatingPresenter: OrderRatingPresenter? = null
    private var sheetBinding: ShimmerListBinding3? = null
    /**
     * Behavior of the rating sheet; setupBottomSheets leaves it expanded and not draggable.
     */
    private var sheetBehavior: BottomSheetBehavior<View>? = null

    /**
     * Waiting-timer coroutine from startWaitingTimer. At most one runs, because each start cancels
     * the previous job first.
     */
    private var timerJob: Job? = null
    /**
     * Registered while the fragment is being constructed, as the Activity Result API requires
     * registration before the fragment is started. A granted permission dials at once; a denial
     * does nothing.
     */
    private val callPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                dialDriver()
            }
        }

    /**
     * Event bus listener, registered in onStart and unregistered in onStop, so events are handled
     * only while the fragment is started. Each handled event is posted to the view lifecycle scope
     * on the main thread; when viewLifecycleOwnerOrNull yields null the event is dropped.
     */
    private val eventListener = object : EventListener {
        override fun onEvent(eventId: EventType, payload: Any?) {
            when (eventId) {
                EventType.SHOW_CORRECT_MAP_BUTTON -> {
                    viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
                        // The button is hidden again in onResume, after a camera correction and
                        // after every map padding update.
                        binding3?.correctMapCameraButton?.show()
                    }
                }
                EventType.UPDATE_ORDER_BADGE -> {
                    viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
                        // Refreshes this order by the argument id, the same call loadOrder makes
                        // at startup.
                        orderPaymentViewModel.loadMainOrder(orderId)
                    }
                }
                else -> Unit
            }
        }
    }

    /**
     * Releases everything tied to the view and resets shared state. cleanup runs again here even
     * though onStop already ran it; cancelling a null or finished job is harmless.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding3 = null
        bottomSheetBehavior = null
        // Goes through setOrderModel so the payment view model's orderId is cleared along with the
        // field.
        setOrderModel(null)
        dismissAlertDialog()
        cleanup()

        // Clears the activity-scoped state so other screens stop treating this order as active and
        // the map drops its selection and points.
        orderViewModel.setActiveOrder(null)
        mapViewModel.setSelection(null)
        mapViewModel.setAttachments(null)

        timerJob = null
        sheetBinding = null
        sheetBehavior = null
        ratingSheet = null
        orderRatingPresenter = null
    }

    override fun onResume() {
        super.onResume()
        // Hidden on every resume; only a SHOW_CORRECT_MAP_BUTTON event shows it again.
        binding3?.correctMapCameraButton?.hide()
    }

    override fun onStart() {
        super.onStart()
        EventBus.register(eventListener)
    }

    override fun onStop() {
        super.onStop()
        EventBus.unregister(eventListener)
        // Stops the waiting timer and the payment job while the fragment is in the background. The
        // timer starts again only when showArrivedState runs on a later ARRIVED emission.
        cleanup()
    }

    /**
     * The order of steps matters. The order is seeded before initViews, loadOrder and
     * updateSelectedPaymentVisibility, which read it, and initViews must fill binding3 and
     * sheetBinding before any setup method, since those quietly skip work when the bindings are
     * null.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        addBackPressedCallback { onBackClick() }

        // Seeds the field from the flow's current value; a value that is not an OrderModel becomes
        // null, so the screen starts as if no order were known yet.
        setOrderModel(orderViewModel.activeOrderFlow.value as? OrderModel)
        initViews()
        loadOrder()
        updateSelectedPaymentVisibility()

        // These collectors are launched with Dispatchers.Main, which dispatches instead of running
        // at once. Their first emissions are therefore handled after onViewCreated returns, when
        // setupBottomSheets has already set bottomSheetBehavior.
        startAllCollectors()
        setupBottomSheets()

        setupClickListeners()
        animateBannerIn()
        observeOrderEvents()
        setupDragRestriction()
    }

    /**
     * Shared by onStop, onDestroyView and onBackClick; it can be called repeatedly without harm.
     */
    private fun cleanup() {
        timerJob?.cancel()
        timerJob = null
        orderPaymentViewModel.cancelJob()
    }

    private fun dismissAlertDialog() {
        ratingSheet?.dismissSafely()
        ratingSheet = null
    }

    // ══════════════════════════════════════════════════════════════════════
    // INITIALIZATION
    // ══════════════════════════════════════════════════════════════════════

    private fun initViews() {
        // Fills binding3 and sheetBinding from the container binding. Every later method that uses
        // them depends on this call having run first.
        binding?.let { container ->
            binding3 = container.orderLayout
            sheetBinding = container.rateLayout
            val currentOrder = order
            if (currentOrder != null && currentOrder.canShareOrder()) {
                // activeOrderSharedMap is treated as a list of order ids stored as strings. If
                // this order's id is present, the order was shared earlier, so the share button
                // starts with its active icon.
                if (AppPreferences.activeOrderSharedMap.contains(order?.orderId.toString())) {
                    container.orderLayout.actionsLayout.shareOrderTextView.setDrawablesIntrinsicBounds(R.drawable.ic_share_active)
                }
            }
        }
    }

    /**
     * A completed order is not reloaded. A null order counts as not completed, so the first load
     * still happens when nothing is known yet.
     */
    private fun loadOrder() {
        if (order?.orderStatus != OrderStatus.COMPLETED) {
            orderPaymentViewModel.loadMainOrder(orderId)
        }
    }

    /**
     * A completed order hides both the order layout and the address banner; any other status,
     * including an unknown order, shows them.
     */
    private fun updateSelectedPaymentVisibility() {
        binding?.let { container ->
            binding3?.let { orderBinding ->
                if (order?.orderStatus != OrderStatus.COMPLETED) {
                    orderBinding.actionsLayout.selectedPaymentTextView.isVisible = true
                    container.orderLayout.root.isVisible = true
                } else {
                    container.orderLayout.root.isVisible = false
                }
            }
            container.addressesLayout.root.isVisible = order?.orderStatus != OrderStatus.COMPLETED
        }
    }

    private fun setupClickListeners() {
        binding?.let { container ->
            val actions = container.orderLayout.actionsLayout
            actions.selectedPaymentTextView.setOnDebouncedClickListener(600L) {
                onPaymentClickIfAllowed()
            }
            actions.shareOrderTextView.setOnDebouncedClickListener(600L) {
                onShareOrder()
            }
            binding3?.let { orderBinding ->
                orderBinding.backButton.setOnDebouncedClickListener(600L) {
                    onBackClick()
                }
                orderBinding.shuttleUpcomingLayout.shuttleCodeLayout.setOnDebouncedClickListener(600L) {
                    // Tapping the code area toggles the QR image on and off; the accepted-state
                    // layout below does the same with its own image.
                    binding3?.shuttleUpcomingLayout?.shuttleCodeImageView?.let { it.isVisible = !it.isVisible }
                }
                orderBinding.shuttleAcceptedLayout.root.setOnDebouncedClickListener(600L) {
                    binding3?.shuttleAcceptedLayout?.shuttleCodeImageView?.let { it.isVisible = !it.isVisible }
                }
                orderBinding.correctMapCameraButton.setOnDebouncedClickListener(600L) {
                    // Asks the map to recenter; it passes 300 to correctMapCamera and then hides
                    // the button until the next SHOW_CORRECT_MAP_BUTTON event.
                    AppEvents.correctMapCamera(300L)
                    orderBinding.correctMapCameraButton.hide()
                }
                // A long press on the plate number or the car model shares the driver details.
                // Returning true consumes the long click, so no ordinary click follows it.
                orderBinding.driverLayout.carNumberTextView.setOnLongClickListener {
                    shareDriverInfo()
                    true
                }
                orderBinding.driverLayout.carModelTextView.setOnLongClickListener {
                    shareDriverInfo()
                    true
                }
            }
            container.addressesLayout.root.setOnDebouncedClickListener(600L) {
                onChangeRouteClick()
            }
        }
    }

    /**
     * Sets up both sheets, and does nothing when there is no view.
     */
    private fun setupBottomSheets() {
        if (binding == null) return
        binding3?.let { orderBinding ->
            val behavior = BottomSheetBehavior.from<View>(orderBinding.bottomSheetLayout)
            behavior.isFitToContents = true
            // Dragging stays off until a peek height is known; updateBottomSheetPeekHeight and
            // updateShuttlePeekHeight turn it on after computing one.
            behavior.isDraggable = false
            bottomSheetBehavior = behavior
            // The collapsed state saved in AppPreferences is restored unless the order is
            // SEARCHING, which always starts expanded; showSearchingState also expands and locks
            // the sheet again.
            if (AppPreferences.isOrderBottomSheetCollapsed && order?.orderStatus != OrderStatus.SEARCHING) {
                // onSheetSlide needs the car image's measured width and height, so the collapsed
                // look (offset 0) is applied once the driver layout has been laid out.
                orderBinding.driverLayout.root.doOnLayout {
                    onSheetSlide(0f)
                }
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            } else {
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            }
            // onSlide keeps the driver layout in step with the drag. Only the two settled states
            // are saved and trigger a map padding update; dragging and settling states are
            // ignored.
            val callback = object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    onSheetSlide(slideOffset)
                }

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    when (newState) {
                        BottomSheetBehavior.STATE_EXPANDED -> {
                            AppPreferences.isOrderBottomSheetCollapsed = false
                            updateMapPadding()
                        }
                        BottomSheetBehavior.STATE_COLLAPSED -> {
                            AppPreferences.isOrderBottomSheetCollapsed = true
                            updateMapPadding()
                        }
                    }
                }
            }
            bottomSheetBehavior?.addBottomSheetCallback(callback)
        }
        // The rating sheet is always expanded and cannot be dragged; showRatingState later makes
        // its content visible.
        sheetBinding?.let { rateBinding ->
            val behavior = BottomSheetBehavior.from<View>(rateBinding.rateBottomSheetLayout)
            behavior.isFitToContents = true
            behavior.isDraggable = false
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            sheetBehavior = behavior
        }
    }

    /**
     * Posted so that the behavior lookup runs after the current layout pass. It only has an effect
     * when the sheet's behavior is a DragRestrictionBottomSheetBehavior; otherwise the safe cast
     * yields null and nothing happens.
     */
    private fun setupDragRestriction() {
        binding3?.let { orderBinding ->
            orderBinding.bottomSheetLayout.post {
                val behavior = BottomSheetBehavior.from<View>(orderBinding.bottomSheetLayout)
                (behavior as? DragRestrictionBottomSheetBehavior)
                    ?.setExcludedViews(listOf(orderBinding.floatingButtonsLayout))
            }
        }
    }

    private fun animateBannerIn() {
        binding?.addressesLayout?.root?.let { root ->
            root.alpha = 0f
            // The alpha is set to 0 first so that fadeIn starts from fully transparent over 600
            // ms.
            root.fadeIn(600L)
        }
    }

    // ══════════════════════════════════════════════════════════════════════
    // DATA COLLECTORS — Flow-based
    // ══════════════════════════════════════════════════════════════════════

    private fun startAllCollectors() {
        // Starts the three order-flow consumers, asks for an ETA, and then starts the ETA,
        // payment-state and message collectors.
        observeOrderFlow()
        fetchOrderDetails()
        orderViewModel.loadEstimate(orderId)
        viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
            // updateEta decides what to show from the field order's status, not from anything in
            // the ETA value itself.
            orderViewModel.orderEta.collect(::updateEta)
        }
        viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
            // paymentState only replaces the field order; it never calls renderOrder, so the
            // visible state changes only on activeOrderFlow emissions.
            orderPaymentViewModel.paymentState.collect { updatedOrder ->
                setOrderModel(updatedOrder)
            }
        }
        viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
            // The server's searching messages, each shown until its TTL.
            orderViewModel.messageIndicatorFlow.collect { message -> binding3?.searchingLayout?.secondText?.text = message }
        }
    }

    private fun observeOrderFlow() {
        viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
            // Runs on every emission, including null or a value that is not an OrderModel. Those
            // map to an empty list, which hides all three action slots.
            orderViewModel.activeOrderFlow.collect { active ->
                updateActionButtons((active as? OrderModel)?.bottomActionTypes().orEmpty())
            }
        }
    }

    private fun fetchOrderDetails() {
        // A local flag captured by the collector. The map padding is computed only after the first
        // rendered order; later changes come from the sheet callback.
        var isFirstEmission = true
        viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
            orderViewModel.activeOrderFlow.collect { newOrder ->
                if (newOrder !is OrderModel) return@collect
                // The field is updated before rendering because helpers such as showAddresses,
                // updatePaymentInfo and startWaitingTimer read this.order rather than their
                // argument.
                setOrderModel(newOrder)
                renderOrder(newOrder)
                if (isFirstEmission) {
                    isFirstEmission = false
                    updateMapPadding()
                }
            }
        }
    }

    private fun observeOrderEvents() {
        viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
            orderViewModel.activeOrderFlow.collect {
                // Leaves the screen when the active order turns null after one was known. The null
                // seen before any order loads does not close it, and the isRemoving check stops a
                // second navigation while the fragment is already being removed.
                if (it == null && order != null && !isRemoving) onBackClick()
            }
        }
    }

    private fun startSearching() {
        orderPaymentViewModel.startOrderPolling(orderId)
    }

    private fun stopSharing() {
        // The id is removed from the local shared list only when the view model calls back after
        // stopping the share.
        orderViewModel.stopSharing(orderId) { removeFromSharedOrders() }
    }

    // ══════════════════════════════════════════════════════════════════════
    // ORDER STATES
    // ══════════════════════════════════════════════════════════════════════

    private fun renderOrder(order: OrderModel) {
        // Any status outside these six only drops the order from the shared list and leaves the
        // layouts as they were.
        when (order.orderStatus) {
            OrderStatus.ACCEPTED -> showAcceptedState(order)
            OrderStatus.PROCESSING -> showProcessingState(order)
            OrderStatus.UPCOMING -> showUpcomingShuttleState(order)
            OrderStatus.SEARCHING -> showSearchingState(order)
            OrderStatus.ARRIVED -> showArrivedState(order)
            OrderStatus.COMPLETED -> showCompletedState(order)
            else -> removeFromSharedOrders()
        }
        // A cancel dialog that is still open survives only while the order is SEARCHING or
        // ACCEPTED; any other status dismisses it.
        val dialog = ratingSheet
        if (dialog != null && dialog.isAdded &&
            order.orderStatus != OrderStatus.SEARCHING && order.orderStatus != OrderStatus.ACCEPTED
        ) {
            dismissAlertDialog()
        }
        // For a completed order, payment, addresses, driver details and the share button are not
        // touched, because the rating flow hides those layouts.
        if (order.orderStatus != OrderStatus.COMPLETED) {
            updatePaymentInfo(order)
            showAddresses(order)
            bindDriverInfo(order)
            binding3?.actionsLayout?.shareOrderTextView?.visibility =
                if (order.canShareOrder()) View.VISIBLE else View.GONE
        }
        // Tracking is enabled for every status except PROCESSING.
        OrderEvents.setTrackingEnabled(order.orderStatus != OrderStatus.PROCESSING)
    }

    private fun showProcessingState(order: OrderModel) {
        // Without an orderId nothing is polled or shown. Polling is started again on every
        // PROCESSING emission.
        val id = order.orderId ?: return
        orderPaymentViewModel.startOrderPolling(id)
        binding3?.let { orderBinding ->
            orderBinding.progressBar.isVisible = false
            orderBinding.searchingLayout.root.isVisible = false
            orderBinding.driverLayout.root.isVisible = true
            orderBinding.orderStatusLayout.isVisible = true
            orderBinding.orderStatusLayout.setBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.status_processing_background)
            )
            orderBinding.orderStatusTextView.setTextColorRes(R.color.status_text)
            orderBinding.orderStatusTextView.clearCompoundDrawables()
            orderBinding.shuttleAcceptedLayout.root.isVisible = false
            // The dispatch date row exists only for shuttle orders, that is, those with shuttle
            // details.
            orderBinding.dispatchDateLayout.isVisible = order.orderShuttleDetailsModel != null
            if (order.orderShuttleDetailsModel != null) {
                orderBinding.dispatchDateTextView.text = buildDispatchDateText(order)
            }
        }
        updateBottomSheetPeekHeight()
        mapViewModel.setMapState(Screen.ORDER)
        // Addresses without a location are dropped from the map points; a null address list passes
        // null.
        mapViewModel.setAttachments(order.addresses?.mapNotNull { it.locationModel?.toGeoPoint() })
    }

    private fun showSearchingState(order: OrderModel) {
        binding3?.let { orderBinding ->
            val searching = orderBinding.searchingLayout
            // Polling and the message countdown are restarted on every SEARCHING emission, not
            // just the first one.
            startSearching()
            // Messages cached for this order (they outlive a restart) take up their countdown again.
            orderViewModel.restoreCountdown(orderId)
            orderBinding.progressBar.isVisible = true
            searching.layoutSearchingState.isVisible = true
            orderBinding.driverLayout.root.isVisible = false
            orderBinding.orderStatusLayout.isVisible = false
            orderBinding.shuttleAcceptedLayout.root.isVisible = false
            orderBinding.dispatchDateLayout.isVisible = false
            orderBinding.orderStatusTextView.clearCompoundDrawables()
            searching.searchingTariffTextView.text = order.carTypeModel?.description
            // Chips are rebuilt from scratch on each render, so repeated emissions never duplicate
            // them.
            searching.optionsFlexboxLayout.removeAllViews()
            order.tariffOptions?.forEach { option ->
                val optionView = TextView(searching.optionsFlexboxLayout.context, null, 0, R.style.OrderOptionChip)
                // An option with a null name still gets a TextView, but that view is never added;
                // the next option is processed instead.
                option.name?.let { name ->
                    optionView.text = name
                    val params = FlexboxLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    val topMargin = 6.dpToPx(searching.optionsFlexboxLayout.context)
                    params.setMargins(0, topMargin, 12.dpToPx(searching.optionsFlexboxLayout.context), 0)
                    optionView.layoutParams = params
                    // Disabled, so the chips show the options but do not respond to touches.
                    optionView.isEnabled = false
                    searching.optionsFlexboxLayout.addView(optionView)
                }
            }
            searching.optionsFlexboxLayout.isVisible = true
            // Searching always forces the sheet expanded and undraggable, overriding the collapsed
            // state saved in AppPreferences.
            bottomSheetBehavior?.let { behavior ->
                behavior.isDraggable = false
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
            mapViewModel.setMapState(Screen.ORDER_SEARCHING)
            mapViewModel.setAttachments(order.addresses?.mapNotNull { it.locationModel?.toGeoPoint() })
        }
    }

    private fun showUpcomingShuttleState(order: OrderModel) {
        // A local helper that recomputes hint visibility from DateTimeUtils.now2 each time it is
        // called; showAcceptedShuttle has an identical copy.
        fun updateShuttleHintVisibility() {
            val displayMode = DateTimeUtils.now2.dayOfWeek
            binding3?.shuttleUpcomingLayout?.shuttleHintLayout?.isVisible = displayMode != 4
        }

        binding3?.let { orderBinding ->
            orderBinding.searchingLayout.root.visibility = View.GONE
            orderBinding.driverLayout.root.visibility = View.GONE
            orderBinding.shuttleUpcomingLayout.root.visibility = View.VISIBLE
            orderBinding.progressBar.visibility = View.GONE
            orderBinding.dispatchDateLayout.isVisible = false
            val upcoming = orderBinding.shuttleUpcomingLayout
            val shuttle = order.orderShuttleDetailsModel
            // Without shuttle details, only the layout toggles and map updates below take effect;
            // the status row keeps whatever it showed before.
            if (shuttle != null) {
                upcoming.shuttleNameTextView.text = shuttle.title
                upcoming.tariffLogoImageView.loadImageInto(shuttle.icon)
                upcoming.shuttleCodeTextView.text = shuttle.id.toString()
                // The QR bitmap encodes the same id text shown in shuttleCodeTextView.
                upcoming.shuttleCodeImageView.setImageBitmap((shuttle.id.toString()).createQrCode())
                upcoming.seatsCountInfoLayout.isVisible = false
                upcoming.dispatchDateTextView.text = buildDispatchDateText(order)
                orderBinding.orderStatusTextView.text = getString(R.string.shuttle_status_upcoming)
                val statusLayout = orderBinding.orderStatusLayout
                statusLayout.setBackgroundColor(
                    ContextCompat.getColor(requireContext(), R.color.status_shuttle_background)
                )
                statusLayout.isVisible = true
            }
            // The order response carries no free-cancellation time.
            upcoming.cancelForFreeUntilTextView.isVisible = false
            mapViewModel.setMapState(Screen.ORDER)
            mapViewModel.setAttachments(order.addresses?.mapNotNull { it.locationModel?.toGeoPoint() })
            updateShuttleHintVisibility()
            updateShuttlePeekHeight()
        }
    }

    /**
     * Posted so every height is measured first. The peek height is the plain sum of five heights,
     * for example 200 + 48 + 8 + 120 + 64 = 440 px, and the sheet becomes draggable.
     */
    private fun updateShuttlePeekHeight() {
        binding?.orderLayout?.shuttleUpcomingLayout?.let { upcoming ->
            binding3?.let { orderBinding ->
                orderBinding.bottomSheetLayout.post {
                    val peekHeight = upcoming.shuttleTopLayout.height +
                        orderBinding.orderStatusLayout.height +
                        orderBinding.progressBar.height +
                        orderBinding.floatingButtonsLayout.height +
                        upcoming.shuttleHeaderLayout.height
                    bottomSheetBehavior?.let { behavior ->
                        behavior.isDraggable = true
                        behavior.peekHeight = peekHeight
                    }
                }
            }
        }
    }

    private fun showAcceptedState(order: OrderModel) {
        binding3?.let { orderBinding ->
            orderBinding.progressBar.visibility = View.GONE
            orderBinding.driverLayout.root.visibility = View.VISIBLE
            orderBinding.searchingLayout.root.visibility = View.GONE
            orderBinding.orderStatusLayout.visibility = View.VISIBLE
            orderBinding.dispatchDateLayout.isVisible = false
            orderBinding.orderStatusLayout.setBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.status_accepted_background)
            )
            orderBinding.orderStatusTextView.setTextColor(ContextCompat.getColor(requireContext(), R.color.status_text))
            // A shuttle order shows the shuttle card; a taxi order starts polling and hides it.
            // Both paths then recompute the peek height.
            val shuttle = order.orderShuttleDetailsModel
            if (shuttle != null) {
                showAcceptedShuttle(order, shuttle)
                    updateBottomSheetPeekHeight()
            } else {
                // This is a non-local return from showAcceptedState. With no orderId, the map
                // updates and the driver location push below are skipped as well.
                val id = order.orderId ?: return
                orderPaymentViewModel.startOrderPolling(id)
                orderBinding.shuttleAcceptedLayout.root.isVisible = false
                updateBottomSheetPeekHeight()
            }
            mapViewModel.setMapState(Screen.ORDER)
            mapViewModel.setAttachments(order.addresses?.mapNotNull { it.locationModel?.toGeoPoint() })
        }
        // The driver location is pushed even when binding3 is null, as long as the location list
        // is not null.
        updateDriverLocation(order.driverLocation)
    }

    /**
     * Builds the shuttle title from three semibold string resources, with the middle one in the
     * accent colour and the others in text_primary, followed by the shuttle id in the regular
     * font. If a font fails to load, only the colour span is applied.
     */
    private fun showAcceptedShuttle(order: OrderModel, shuttle: TripNotice) {
        fun updateShuttleHintVisibility() {
            val displayMode = DateTimeUtils.now2.dayOfWeek
            binding3?.shuttleUpcomingLayout?.shuttleHintLayout?.isVisible = displayMode != 4
        }

        binding3?.let { orderBinding ->
            val accepted = orderBinding.shuttleAcceptedLayout
            orderBinding.shuttleUpcomingLayout.root.isVisible = false
            accepted.layoutShuttleAcceptedState.isVisible = true
            val title = SpannableStringBuilder()
            val titleStart = SpannableString(getString(R.string.shuttle_accepted_title_start))
            val regularTypeface = ResourcesCompat.getFont(requireContext(), R.font.regular)
            val semiboldTypeface = ResourcesCompat.getFont(requireContext(), R.font.semibold)
            if (semiboldTypeface != null) {
                titleStart.setSpan(CustomTypefaceSpan(semiboldTypeface), 0, titleStart.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            titleStart.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.text_primary)),
                0, titleStart.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            title.append(titleStart)
            val titleHighlight = SpannableString(getString(R.string.shuttle_accepted_title_highlight))
            if (semiboldTypeface != null) {
                titleHighlight.setSpan(CustomTypefaceSpan(semiboldTypeface), 0, titleHighlight.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            titleHighlight.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.accent)),
                0, titleHighlight.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            title.append(titleHighlight)
            val titleEnd = SpannableString(getString(R.string.shuttle_accepted_title_end))
            if (semiboldTypeface != null) {
                titleEnd.setSpan(CustomTypefaceSpan(semiboldTypeface), 0, titleEnd.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            titleEnd.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.text_primary)),
                0, titleEnd.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            title.append(titleEnd)
            // The leading space separates the id from the end of the title.
            val code = SpannableString(" " + shuttle.id.toString())
            if (regularTypeface != null) {
                code.setSpan(CustomTypefaceSpan(regularTypeface), 0, code.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            code.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.text_primary)),
                0, code.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            title.append(code)
            accepted.shuttleTitleTextView.text = title
            accepted.shuttleCodeImageView.setImageBitmap((shuttle.id.toString()).createQrCode())
            accepted.dispatchDateTextView.text = buildDispatchDateText(order)
            orderBinding.orderStatusTextView.text = getString(R.string.shuttle_status_upcoming)
            val statusLayout = orderBinding.orderStatusLayout
            statusLayout.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.status_shuttle_background))
            statusLayout.isVisible = true
        }
        updateShuttleHintVisibility()
    }

    private fun showArrivedState(order: OrderModel) {
        binding3?.let { orderBinding ->
            orderBinding.progressBar.visibility = View.GONE
            orderBinding.searchingLayout.root.visibility = View.GONE
            orderBinding.driverLayout.root.visibility = View.VISIBLE
            orderBinding.orderStatusLayout.visibility = View.VISIBLE
            orderBinding.dispatchDateLayout.isVisible = false
            orderBinding.orderStatusTextView.clearCompoundDrawables()
            orderBinding.shuttleAcceptedLayout.root.visibility = View.GONE
            orderBinding.orderStatusLayout.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.accent))
            orderBinding.orderStatusTextView.setTextColor(ContextCompat.getColor(requireContext(), R.color.on_accent))
            val shuttle = order.orderShuttleDetailsModel
            if (shuttle != null) {
                // A shuttle order shows its card and the arrived text. A taxi order runs a waiting
                // timer in the status row instead.
                showArrivedShuttle(order, shuttle)
            } else {
                startWaitingTimer()
                orderBinding.shuttleAcceptedLayout.root.isVisible = false
            }
        }
        updateBottomSheetPeekHeight()
        mapViewModel.setMapState(Screen.ORDER)
        mapViewModel.setAttachments(order.addresses?.mapNotNull { it.locationModel?.toGeoPoint() })
    }

    /**
     * The elapsed time is taken from the clock once and then advanced by one per tick. When there
     * is no arrival time, the static arrived text is shown and no timer runs.
     */
    private fun startWaitingTimer() {
        val arrivedAt = order?.arrivedAtTimestampInSeconds
        if (arrivedAt != null) {
            // For example, an arrival 95 seconds before the current DateTimeUtils.epochSecond2
            // gives a starting value of 95.
            var elapsedSeconds = DateTimeUtils.epochSecond2 - arrivedAt
            val waitingPrefix = getString(R.string.driver_waiting_time)
            val arrivedText = getString(R.string.driver_arrived)
            timerJob?.cancel()
            timerJob = viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
                while (true) {
                    // The loop stops once timerJob has been cleared or cancelled by cleanup or by
                    // a newer start; the delay below is also a cancellation point.
                    val job = timerJob
                    if (job == null || !job.isActive) return@launch
                    val seconds = elapsedSeconds
                    // The waiting time is shown only after the first 30 seconds
                    if (seconds >= 30L) {
                        // For 95 seconds this gives "01:35". Minutes are not capped at 59, so 3725
                        // seconds gives "62:05".
                        val time = String.format("%02d:%02d", seconds / 60, seconds % 60)
                        val text = "$waitingPrefix $time"
                        // The highlight ends where the time starts. The prefix gets
                        // setStatusText's semibold 18 dp style and the time gets the regular 19 dp
                        // style.
                        setStatusText(text, text.indexOf(time))
                    } else {
                        binding3?.orderStatusTextView?.text = arrivedText
                    }
                    elapsedSeconds += 1L
                    delay(1000L)
                }
            }
            return
        }
        binding3?.orderStatusTextView?.text = getString(R.string.driver_arrived)
    }

    /**
     * Same title as showAcceptedShuttle, except that the status text reads as driver arrived. The
     * accent background comes from showArrivedState.
     */
    private fun showArrivedShuttle(order: OrderModel, shuttle: TripNotice) {
        binding3?.let { orderBinding ->
            val accepted = orderBinding.shuttleAcceptedLayout
            orderBinding.shuttleUpcomingLayout.root.isVisible = false
            accepted.layoutShuttleAcceptedState.isVisible = true
            val title = SpannableStringBuilder()
            val titleStart = SpannableString(getString(R.string.shuttle_accepted_title_start))
            val regularTypeface = ResourcesCompat.getFont(requireContext(), R.font.regular)
            val semiboldTypeface = ResourcesCompat.getFont(requireContext(), R.font.semibold)
            if (semiboldTypeface != null) {
                titleStart.setSpan(CustomTypefaceSpan(semiboldTypeface), 0, titleStart.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            titleStart.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.text_primary)),
                0, titleStart.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            title.append(titleStart)
            val titleHighlight = SpannableString(getString(R.string.shuttle_accepted_title_highlight))
            if (semiboldTypeface != null) {
                titleHighlight.setSpan(CustomTypefaceSpan(semiboldTypeface), 0, titleHighlight.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            titleHighlight.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.accent)),
                0, titleHighlight.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            title.append(titleHighlight)
            val titleEnd = SpannableString(getString(R.string.shuttle_accepted_title_end))
            if (semiboldTypeface != null) {
                titleEnd.setSpan(CustomTypefaceSpan(semiboldTypeface), 0, titleEnd.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            titleEnd.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.text_primary)),
                0, titleEnd.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            title.append(titleEnd)
            val code = SpannableString(" " + shuttle.id.toString())
            if (regularTypeface != null) {
                code.setSpan(CustomTypefaceSpan(regularTypeface), 0, code.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            code.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.text_primary)),
                0, code.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            title.append(code)
            accepted.shuttleTitleTextView.text = title
            accepted.shuttleCodeImageView.setImageBitmap((shuttle.id.toString()).createQrCode())
            orderBinding.orderStatusTextView.text = getString(R.string.driver_arrived)
            accepted.dispatchDateTextView.text = buildDispatchDateText(order)
        }
    }

    private fun showCompletedState(order: OrderModel) {
        // The sheet is expanded at once. The rest waits for a posted layout pass, and the isAdded
        // check skips it if the fragment has been detached in the meantime.
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        binding3?.actionsLayout?.root?.post {
            if (isAdded) {
                binding?.orderLayout?.actionsLayout?.bottomActionsLayout?.visibility = View.GONE
                // If there is no orderId, the bottom actions are already hidden but the rating
                // state is never shown.
                val id = order.orderId ?: return@post
                feedbackViewModel.loadTripAndOrders(id) {
                    showRatingState(order)
                }
            }
        }
        // This runs immediately, before the posted block.
        removeFromSharedOrders()
    }

    /**
     * Switches the map to rating mode, hides the order and address layouts, shows the rating sheet
     * content, and binds tip data.
     */
    private fun showRatingState(order: OrderModel) {
        mapViewModel.setMapState(Screen.RATE)
        mapViewModel.setAttachments(order.addresses?.mapNotNull { it.locationModel?.toGeoPoint() })
        setupRatingPresenter()
        binding?.let { container ->
            container.orderLayout.root.isVisible = false
            container.addressesLayout.root.isVisible = false
            sheetBinding?.rateContentLayout?.visibility = View.VISIBLE
            container.rateLayout.root.isVisible = true
        }
        bindTipInfo()
    }

    /**
     * The presenter is built once per view and needs both sheetBinding and binding. If either is
     * missing, the early return also skips observeMainRate.
     */
    private fun setupRatingPresenter() {
        if (orderRatingPresenter == null) {
            val rateBinding = sheetBinding ?: return
            val container = binding ?: return
            val presenter = OrderRatingPresenter(
                this,
                rateBinding,
                container,
                orderId,
                feedbackViewModel.paymentRepository
            )
            // All four callbacks send their data and navigate away. A full rating sends feedback
            // and tip together and tip-only sends just the tip. Only the two callbacks that carry
            // a rating pass it to onOrderRated.
            presenter.listener = object : OrderRatingPresenter.OrderRatingListener {
                override fun onFullRatingSubmitted(orderId: Long, rating: Int, comment: String, tipAmount: Float, paymentId: Long?) {
                    val rateRequest = UserFeedbackRequestModel(orderId, rating, comment)
                    val tipRequest = PostTipRequestModel(orderId, tipAmount, paymentId)
                    feedbackViewModel.submitFeedbackAndTip(rateRequest, tipRequest)
                    showNewOrderOrHome()
                    onOrderRated(rating)
                }

                override fun onRatingWithFeedback(orderId: Long, rating: Int?, comment: String) {
                    feedbackViewModel.sendFeedback(UserFeedbackRequestModel(orderId, rating, comment))
                    showNewOrderOrHome()
                    onOrderRated(rating)
                }

                override fun onTipOnlySubmitted(orderId: Long, tipAmount: Float, paymentId: Long?) {
                    feedbackViewModel.onTipRequested(PostTipRequestModel(orderId, tipAmount, paymentId))
                    showNewOrderOrHome()
                }

                override fun onFeedbackSubmitted(orderId: Long, rating: Int?, comment: String) {
                    feedbackViewModel.sendFeedback(UserFeedbackRequestModel(orderId, rating, comment))
                    showNewOrderOrHome()
                }
            }
            orderRatingPresenter = presenter
        }
        feedbackViewModel.observeMainRate()
    }

    private fun bindTipInfo() {
        // Reads the current values once; later changes to these flows are not rebound here. With
        // no trip, only the tip options are bound.
        orderRatingPresenter?.bindTipOptions(feedbackViewModel.feedbackStateFlow.value)
        val trip = feedbackViewModel.tripStateFlow.value
        orderRatingPresenter?.let { presenter ->
            if (trip != null) {
                // The order id is narrowed to Int for bindOrder.
                presenter.bindOrder(trip.driver.firstName, trip.order.id.toInt(), trip.addresses)
            }
        }
    }

    private fun onOrderRated(rating: Int?) {
        // The in-app review is requested only for a rating of exactly 5 with the flag enabled;
        // null or any lower rating does nothing.
        if (AppPreferences.isInAppReviewEnabled && rating != null && rating == 5) {
            OrderEvents.requestAppReview()
        }
    }

    // ══════════════════════════════════════════════════════════════════════
    // ORDER DETAILS
    // ══════════════════════════════════════════════════════════════════════

    private fun updateEta(eta: OrderEstimateModel?) {
        // Acts only when the field order is ACCEPTED or PROCESSING; other statuses keep their
        // current status text. For example, 7 minutes gives the minutes string, highlighted up to
        // where "7" first appears; 0 or a negative value gives the now/soon text; null gives the
        // unknown text.
        binding3?.orderStatusTextView?.let { statusView ->
            when (order?.orderStatus) {
                OrderStatus.ACCEPTED -> {
                    val minutes = eta?.etaMinutes
                    if (minutes != null) {
                        if (minutes >= 1) {
                            val text = getString(R.string.accepted_eta_minutes, minutes)
                            setStatusText(text, text.indexOf(minutes.toString()))
                        } else {
                            statusView.text = getString(R.string.accepted_eta_now)
                        }
                    } else {
                        statusView.text = getString(R.string.accepted_eta_unknown)
                    }
                }
                OrderStatus.PROCESSING -> {
                    val minutes = eta?.etaMinutes
                    if (minutes != null) {
                        if (minutes >= 1) {
                            val text = getString(R.string.processing_eta_minutes, minutes)
                            setStatusText(text, text.indexOf(minutes.toString()))
                        } else {
                            statusView.text = getString(R.string.processing_eta_soon)
                        }
                    } else {
                        statusView.text = getString(R.string.processing_eta_unknown)
                    }
                }
                else -> Unit
            }
        }
    }

    /**
     * Rejects blank text and a highlight end outside 0..length, so the -1 that indexOf returns on
     * a miss leaves the previous text in place. For a text like "Wait 01:05" with highlightEnd 5,
     * "Wait " gets semibold at 18 dp and "01:05" gets regular at 19 dp.
     */
    private fun setStatusText(text: String, highlightEnd: Int) {
        if (text.isBlank() || highlightEnd < 0 || highlightEnd > text.length) return
        binding3?.orderStatusTextView?.let { statusView ->
            val builder = SpannableStringBuilder(text)
            val semiboldTypeface = ResourcesCompat.getFont(statusView.context, R.font.semibold)
            val regularTypeface = ResourcesCompat.getFont(statusView.context, R.font.regular)
            if (semiboldTypeface != null) {
                builder.setSpan(CustomTypefaceSpan(semiboldTypeface), 0, highlightEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            if (regularTypeface != null) {
                builder.setSpan(CustomTypefaceSpan(regularTypeface), highlightEnd, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // The true argument makes the sizes density-independent pixels rather than raw pixels.
            builder.setSpan(AbsoluteSizeSpan(18, true), 0, highlightEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.setSpan(AbsoluteSizeSpan(19, true), highlightEnd, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            statusView.text = builder
        }
    }

    private fun buildDispatchDateText(order: OrderModel): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        val label = SpannableString(getString(R.string.dispatch_date))
        label.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.text_primary)),
            0, label.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.append(label)
        // With no shuttle subtitle, the result is the coloured label followed by nothing.
        val formattedDate = order.orderShuttleDetailsModel?.subtitle ?: ""
        val date = SpannableString(formattedDate)
        date.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.accent)),
            0, date.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.append(date)
        return builder
    }

    private fun bindDriverInfo(order: OrderModel) {
        binding3?.let { orderBinding ->
            val driverLayout = orderBinding.driverLayout
            // With no driver, the name and rating from an earlier render stay on screen.
            order.driver?.let { driver ->
                val rating = driver.rating
                if (rating != null) {
                    driverLayout.partnerRatingTextView.text = rating.toString()
                    driverLayout.partnerRatingTextView.isVisible = true
                } else {
                    driverLayout.partnerRatingTextView.isVisible = false
                }
                driverLayout.driverNameTextView.text = driver.firstName
            }
            driverLayout.carNumberTextView.text = order.car?.number
            driverLayout.tariffNameTextView.text = order.carTypeModel?.description
            val manufacturerName = order.car?.manufacturer?.name
            if (manufacturerName != null) {
                var colorName = ""
                // When colorName is null, the return leaves bindDriverInfo, but the finally block
                // runs first. carModelTextView then gets an empty colour before the manufacturer
                // name, and the comment block below is not reached.
                try {
                    colorName = order.car?.colorName ?: return
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    e.printStackTrace()
                } finally {
                    // For colour "Red" and manufacturer M, this produces "Red M".
                    driverLayout.carModelTextView.text = "$colorName ${order.car?.manufacturer?.name}"
                }
            }
            val comment = order.comment
            // A whitespace-only comment counts as no comment and hides the row.
            if (!comment.isNullOrEmpty() && !comment.isBlank()) {
                orderBinding.commentLayout.visibility = View.VISIBLE
                orderBinding.commentTextView.text = comment
            } else {
                orderBinding.commentLayout.visibility = View.GONE
            }
        }
    }

    private fun showAddresses(order: OrderModel) {
        if (binding == null) return
        // Null address names become "no name" and a null list becomes empty. The banner allows
        // editing only when the field order can change its destination.
        val names = order.addresses?.map { it.address ?: "no name" } ?: emptyList()
        binding?.addressesLayout?.let { addresses ->
            val currentOrder = this.order
            addresses.bindAddresses(names, currentOrder != null && currentOrder.canChangeDestination())
        }
    }

    private fun updatePaymentInfo(order: OrderModel) {
        binding3?.actionsLayout?.let { actions ->
            val payment = order.payment ?: return
            val typeId = payment.type
            if (typeId == null) {
                // A payment without a type gets the cash icon. It is enabled only when
                // canChangeDestination is true, so a null order leaves it disabled here.
                setPaymentEnabled(this.order?.canChangeDestination() == true, R.drawable.ic_cash)
                actions.selectedPaymentTextView.text = payment.name
                return
            }
            val iconRes = PaymentTypeIcons.iconRes(typeId.toInt())
            val cardNumber = payment.label
            // Text priority: a name equal to "cash" in any case gives the localized string;
            // otherwise the last four characters of the label, so "**** 4821" becomes "4821";
            // otherwise the raw name.
            val text = if (payment.name.equals("cash", ignoreCase = true)) {
                resources.getString(R.string.cash)
            } else if (cardNumber != null) {
                cardNumber.takeLast(4)
            } else {
                payment.name
            }
            actions.selectedPaymentTextView.text = text
            // Unlike the typeless branch, a null field order defaults to enabled here.
            setPaymentEnabled(this.order?.canChangeDestination() ?: true, iconRes)
        }
    }

    /**
     * Enabled adds the end arrow next to the payment icon; disabled shows the icon alone.
     * onPaymentClickIfAllowed checks canChangeDestination again before opening the picker.
     */
    private fun setPaymentEnabled(isEnabled: Boolean, iconRes: Int) {
        binding3?.actionsLayout?.selectedPaymentTextView?.let { paymentView ->
            paymentView.isEnabled = isEnabled
            if (isEnabled) {
                paymentView.setDrawablesIntrinsicBounds(iconRes, R.drawable.ic_arrow_end)
            } else {
                paymentView.setDrawablesIntrinsicBounds(iconRes)
            }
        }
    }

    private fun updateDriverLocation(location: List<Double>?) {
        if (location != null) {
            // The list must hold at least two entries, passed to GeoPoint in their stored order; a
            // null list is ignored.
            val point = GeoPoint(location[0], location[1])
            OrderEvents.updateDriverLocation(point)
        }
    }

    private fun updateBottomSheetPeekHeight() {
        binding3?.let { orderBinding ->
            orderBinding.bottomSheetLayout.post {
                // For a 95 px car image, the collapsed image is (95 × 60 / 95) = 60 px tall, so 35
                // px is subtracted. For example, 150 + 48 + 8 + 300 − 35 = 471 px.
                val carImageHeight = orderBinding.driverLayout.carImageView.height
                // The car image is scaled down to 60/95 of its height when the sheet is collapsed
                var peekHeight = orderBinding.floatingButtonsLayout.height +
                    orderBinding.orderStatusLayout.height +
                    orderBinding.progressBar.height +
                    orderBinding.driverLayout.root.height -
                    (carImageHeight - (carImageHeight * 60.0f / 95.0f).toInt())
                // A rating text adds 12 dp, which matches the row taking extra space when the
                // rating is shown.
                if (!orderBinding.driverLayout.partnerRatingTextView.text.isBlank()) {
                    peekHeight += 12.dpToPx(orderBinding.root.context)
                }
                bottomSheetBehavior?.let { behavior ->
                    behavior.isDraggable = true
                    behavior.peekHeight = peekHeight
                }
            }
        }
    }

    /**
     * Called by the sheet callback on every slide and once at offset 0 when the sheet starts
     * collapsed.
     */
    private fun onSheetSlide(slideOffset: Float) {
        binding3?.driverLayout?.let { driverLayout ->
            val carImage = driverLayout.carImageView
            // The pivot sits at the top centre, so the image shrinks toward its top edge.
            carImage.pivotX = carImage.width / 2.0f
            driverLayout.carImageView.pivotY = 0.0f
            // Scales the car image from 60/95 when collapsed to full size when expanded
            val scale = 0.36842108f * slideOffset.coerceIn(0.0f, 1.0f) + 0.6315789f
            driverLayout.carImageView.scaleX = scale
            driverLayout.carImageView.scaleY = scale
            val shrink = driverLayout.carImageView.height * (1.0f - scale)
            val translation = -shrink
            // The name, rating and driver info move up by exactly the height the image lost, so no
            // gap opens under the shrunken image.
            driverLayout.driverNameTextView.translationY = translation
            driverLayout.partnerRatingTextView.translationY = translation
            driverLayout.driverInfoLayout.translationY = translation
            // Tariff and car details fade out completely when the sheet is collapsed and are fully
            // opaque when it is expanded.
            val alpha = slideOffset.coerceIn(0.0f, 1.0f)
            driverLayout.tariffNameTextView.alpha = alpha
            driverLayout.carInfoLayout.alpha = alpha
        }
    }

    /**
     * Public. It is called after the first rendered order and on every settled sheet state, and is
     * posted so it reads laid-out sizes; the isAdded check drops it if the fragment is detached.
     */
    fun updateMapPadding() {
        val container = binding ?: return
        val orderBinding = binding3 ?: return
        container.root.post {
            if (!isAdded) return@post
            val rootHeight = container.root.height
            // Example: a root height of 2000, a getScreenY of 1400 for the floating buttons and 20
            // dp = 60 px give a bottom padding of 660 px.
            val bottom = rootHeight - orderBinding.floatingButtonsLayout.getScreenY() +
                20.dpToPx(orderBinding.root.context)
            val addressesRoot = container.addressesLayout.root
            // Example: an address banner at y 40 with height 200 plus 30 dp = 90 px gives a top
            // padding of 330 px; both sides use 32 dp.
            val top = (addressesRoot.y + addressesRoot.height).toInt() + 30.dpToPx(orderBinding.root.context)
            val horizontal = 32.dpToPx(orderBinding.root.context)
            mapViewModel.setPadding(Padding(horizontal, top, horizontal, bottom))
            orderBinding.correctMapCameraButton.hide()
        }
    }

    // ══════════════════════════════════════════════════════════════════════
    // ACTIONS
    // ══════════════════════════════════════════════════════════════════════

    private fun updateActionButtons(actions: List<OrderActionType>) {
        // Three slots are available. Up to three actions fill them directly. With more than three,
        // slots one and two take the first two actions and slot three becomes a "more" button
        // listing every action from the third onward, so five actions show two plus a menu of
        // three. An empty list hides all three slots.
        var visibleActions = actions
        binding3?.actionsLayout?.let { layout ->
            if (actions.isEmpty()) {
                setActionVisible(layout.action1Layout, false)
                setActionVisible(layout.action2Layout, false)
                setActionVisible(layout.action3Layout, false)
                return
            }
            val slots = listOf(
                layout.action1Layout to (layout.action1ImageView to layout.action1TextView),
                layout.action2Layout to (layout.action2ImageView to layout.action2TextView),
                layout.action3Layout to (layout.action3ImageView to layout.action3TextView)
            )
            if (actions.size > 3) {
                visibleActions = actions.take(2)
            }
            val hasMoreActions = actions.size > 3
            val moreActions = if (hasMoreActions) actions.drop(2) else emptyList()
            slots.forEachIndexed { index, (container, views) ->
                val (icon, title) = views
                if (index < visibleActions.size) {
                    val action = visibleActions[index]
                    title.setText(action.titleRes)
                    icon.setImageResource(action.iconRes)
                    setActionVisible(container, true)
                    // The listener is replaced on every update, so a slot always triggers the
                    // action it currently shows.
                    container.setOnDebouncedClickListener(600L) {
                        onActionClick(action)
                    }
                } else if (index == 2 && hasMoreActions) {
                    setActionVisible(container, true)
                    icon.setImageResource(R.drawable.ic_more)
                    title.setText(R.string.more)
                    container.setOnDebouncedClickListener(600L) {
                        showMoreActions(moreActions.toTypedArray())
                    }
                } else {
                    setActionVisible(container, false)
                }
            }
        }
    }

    /**
     * Animates the parent's bounds for 150 ms, then fades for 100 ms, in sequence. If the view has
     * no ViewGroup parent, it returns before its visibility is changed at all.
     */
    private fun setActionVisible(view: View, visible: Boolean) {
        val parent = view.parent as? ViewGroup ?: return
        val changeBounds = ChangeBounds().apply { duration = 150L }
        val fade = Fade().apply {
            duration = 100L
            mode = if (visible) Fade.IN else Fade.OUT
        }
        val transition = TransitionSet().apply {
            ordering = TransitionSet.ORDERING_SEQUENTIAL
            addTransition(changeBounds)
            addTransition(fade)
        }
        TransitionManager.beginDelayedTransition(parent, transition)
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun showMoreActions(actions: Array<OrderActionType>) {
        // An action picked from the sheet goes through the same onActionClick handler as the
        // visible slots.
        OrderMoreActionsBottomSheetFragment.show(childFragmentManager, actions)
            .onActionSelected = { action -> onActionClick(action) }
    }

    private fun onActionClick(action: OrderActionType) {
        // Action types not listed here are ignored.
        when (action) {
            OrderActionType.CALL_STANDARD -> callDriver()
            OrderActionType.SUPPORT_STANDARD -> openSupport()
            OrderActionType.OMW_STANDARD -> sendOnMyWay()
            OrderActionType.CANCEL_STANDARD -> showCancelOrderDialog(false)
            OrderActionType.CANCEL_REASON -> showCancelOrderDialog(true)
            OrderActionType.CANCEL_SHUTTLE -> showCancelShuttleDialog()
            else -> Unit
        }
    }

    /**
     * On a device with telephony, it dials directly or asks for CALL_PHONE first. Without
     * telephony, it shows a yes/no dialog with the driver's number and attaches no action to it.
     * The analytics event is skipped by the early returns for a missing context, activity or
     * phone.
     */
    private fun callDriver() {
        val context = context ?: return
        val packageManager = context.packageManager ?: return
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            val currentContext = getContext() ?: return
            if (ContextCompat.checkSelfPermission(currentContext, Manifest.permission.CALL_PHONE) !=
                PackageManager.PERMISSION_GRANTED
            ) {
                callPermissionLauncher.launch(Manifest.permission.CALL_PHONE)
            } else {
                dialDriver()
            }
        } else {
            val activity = activity ?: return
            val phone = order?.driver?.mobile ?: return
            val message = activity.getString(R.string.call_driver_phone, phone)
            CustomAlertDialogFragment.show(
                fragmentManager = childFragmentManager,
                description = message,
                positiveButton = CustomAlertDialogFragment.DialogButton.SecondaryButton(R.string.yes, R.color.dialog_positive),
                negativeButton = CustomAlertDialogFragment.DialogButton.PrimaryButton(R.string.no, R.color.dialog_negative),
            )
        }
        Analytics.logEvent("call_click")
    }

    private fun dialDriver() {
        // No driver number means nothing happens. ACTION_DIAL opens the dialer with the number
        // filled in.
        if (order?.driver?.mobile == null) return
        val uri = Uri.parse("tel:" + order?.driver?.mobile)
        startActivity(Intent(Intent.ACTION_DIAL, uri))
    }

    private fun openSupport() {
        // Works only while a view lifecycle exists; the analytics event is logged only in that
        // case.
        viewLifecycleOwnerOrNull()?.lifecycleScope?.let { scope ->
            IntercomManager.login(scope)
            Analytics.logEvent("open_help_and_support", "screen_type" to Analytics.Screen.IN_ORDER.title)
        }
    }

    private fun sendOnMyWay() {
        // After the view model confirms, OMW_STANDARD is removed in place from the list returned
        // by bottomActionTypes and the buttons are redrawn from the remaining actions.
        orderPaymentViewModel.confirmOrder(orderId) {
            order?.bottomActionTypes()?.let { actions ->
                actions.remove(OrderActionType.OMW_STANDARD)
                updateActionButtons(actions)
            }
        }
    }

    private fun showCancelOrderDialog(withReason: Boolean) {
        val message = ContextCompat.getString(requireContext(), R.string.cancel_order_confirmation)
        // Kept in ratingSheet so that renderOrder and onDestroyView can dismiss it.
        ratingSheet = CustomAlertDialogFragment.show(
            fragmentManager = childFragmentManager,
            description = message,
            positiveButton = CustomAlertDialogFragment.DialogButton.SecondaryButton(R.string.yes, R.color.dialog_positive),
            negativeButton = CustomAlertDialogFragment.DialogButton.PrimaryButton(R.string.no, R.color.dialog_negative),
        )?.apply {
            setPositiveAction {
                // The cancellation always sends a null reason. The with-reason variant only loads
                // the cancel information after the cancel callback fires.
                orderViewModel.cancelOrder(orderId, null) {
                    if (withReason) {
                        orderViewModel.loadCancelOrderInfo(orderId)
                    }
                }
            }
        }
    }

    private fun showCancelShuttleDialog() {
        // The dialog appears only after the view model returns the reason and the HTML text. It is
        // not stored in ratingSheet, so renderOrder never dismisses it.
        orderPaymentViewModel.loadReceipt(orderId) { reason, contentHtml ->
            CustomAlertDialogFragment.show(
                fragmentManager = childFragmentManager,
                description = contentHtml,
                isTextHtml = true,
                positiveButton = CustomAlertDialogFragment.DialogButton.SecondaryButton(
                    R.string.shuttle_cancel_confirm,
                    R.color.dialog_positive
                ),
                negativeButton = CustomAlertDialogFragment.DialogButton.PrimaryButton(
                    R.string.shuttle_cancel_keep,
                    R.color.dialog_negative
                ),
            )?.setPositiveAction {
                // Confirming cancels with the reason that came with the receipt.
                orderViewModel.cancelOrder(orderId, reason) { }
            }
        }
    }

    private fun onBackClick() {
        // cleanup runs only if a view lifecycle exists, while the navigation below happens
        // immediately either way.
        viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
            cleanup()
        }
        if (AppPreferences.isHomeResetNeeded) {
            OrderEvents.setOrderClosed(true)
        }
        showNewOrderOrHome()
    }

    /**
     * Public. It opens the editor only for a known order that has an address list.
     */
    fun onChangeRouteClick() {
        val currentOrder = order
        if (currentOrder != null && currentOrder.addresses != null) {
            openEditAddresses()
            Analytics.logEvent("route_change_click", "screen_type" to Analytics.Screen.IN_ORDER.title)
        }
    }

    private fun openEditAddresses() {
        val currentOrder = order ?: return
        val addresses = currentOrder.addresses ?: return
        val isRouteLocked = order?.canChangeDestination() == false
        // Another stop can be added only while there are fewer than three addresses: two gives
        // true, three gives false.
        val canAddStop = addresses.size < 3
        val tariff = order?.carTypeModel
        // Without an orderId the editor is not opened.
        val id = order?.orderId ?: return
        replaceFragmentWhenResumed(
            EditOrderAddressesFragment.newInstance(canAddStop, isRouteLocked, addresses, tariff, id)
        )
    }

    private fun onShareOrder() {
        binding?.orderLayout?.actionsLayout?.let { actions ->
            if (AppPreferences.activeOrderSharedMap.contains(orderId.toString())) {
                val sheet = ActionBottomSheetFragment.show(
                    fragmentManager = childFragmentManager,
                    customButton = ActionBottomSheetFragment.ActionButton.CustomButton(R.string.stop_sharing_order, iconRes = 0),
                    editButton = ActionBottomSheetFragment.ActionButton.EditButton(R.string.share_order_again, iconRes = 0),
                )
                sheet.customAction = {
                    stopSharing()
                    Analytics.logEvent(
                        "event_order_share_stop_click",
                        "screen_type" to Analytics.Screen.IN_ORDER.title
                    )
                }
                sheet.editAction = {
                    shareOrderLink()
                    Analytics.logEvent(
                        "event_order_share_again_click",
                        "screen_type" to Analytics.Screen.IN_ORDER.title
                    )
                }
                return
            }
            shareOrderLink()
            Analytics.logEvent("event_order_share_click", "screen_type" to Analytics.Screen.IN_ORDER.title)
            // The stored list is copied, extended and written back; this branch is reached only
            // when the id is absent, so the id is never added twice.
            val ids = AppPreferences.activeOrderSharedMap.toMutableList()
            ids.add(orderId.toString())
            AppPreferences.activeOrderSharedMap = ids
            actions.shareOrderTextView.setDrawablesIntrinsicBounds(R.drawable.ic_share_active)
        }
    }

    private fun shareOrderLink() {
        if (binding?.orderLayout?.actionsLayout != null) {
            // The link comes back through a callback and is handed to the system share flow.
            orderViewModel.createShareLink(orderId) { url ->
                shareText(url)
            }
        }
    }

    private fun removeFromSharedOrders() {
        // Removes the field order's id, so it has no effect while order is null or its id is not
        // in the list.
        val ids = AppPreferences.activeOrderSharedMap.toMutableList()
        ids.remove(order?.orderId.toString())
        AppPreferences.activeOrderSharedMap = ids
    }

    private fun shareDriverInfo() {
        val carNumber = order?.car?.number ?: return
        val carModel = binding3?.driverLayout?.carModelTextView?.text?.toString() ?: return
        val phone = order?.driver?.mobile
        // Shares three lines: the plate, the car model exactly as displayed, and the driver's
        // phone.
        shareText(carNumber + "\n" + carModel + "\n" + phone)
    }

    private fun onPaymentClickIfAllowed() {
        // The payment picker opens only when the order can still change its destination; a null
        // order counts as not allowed.
        if (order?.canChangeDestination() == true) openPaymentPicker()
    }

    private fun openPaymentPicker() {
        binding?.let { container ->
            val dialog = ChoosePaymentBottomSheetDialog.newInstance(false, false)
            // With no selectedCard, this non-local return exits openPaymentPicker, so the dialog
            // is not shown and the analytics event below is not logged.
            val payments = orderPaymentViewModel.selectedCard ?: return
            val selectedPaymentId = order?.payment?.id?.toLong()
            dialog.configure(
                payments,
                selectedPaymentId,
                feedbackViewModel.paymentRepository,
                { method ->
                    val actions = container.orderLayout.actionsLayout
                    // The chosen method is applied with startPayment. The returned model then sets
                    // the payment row with the same rules as updatePaymentInfo, except that the
                    // arrow is always shown and the cash check runs last. The model also replaces
                    // the field order.
                    orderPaymentViewModel.startPayment(method, orderId) { model ->
                        model.payment?.let { payment ->
                            val typeId = payment.type
                            if (typeId == null) {
                                actions.selectedPaymentTextView.setDrawablesIntrinsicBounds(R.drawable.ic_cash, R.drawable.ic_arrow_end)
                                actions.selectedPaymentTextView.text = payment.name
                            } else {
                                val iconRes = PaymentTypeIcons.iconRes(typeId.toInt())
                                actions.selectedPaymentTextView.setDrawablesIntrinsicBounds(iconRes, R.drawable.ic_arrow_end)
                                val cardNumber = payment.label
                                if (cardNumber != null) {
                                    actions.selectedPaymentTextView.text = cardNumber.takeLast(4)
                                } else {
                                    actions.selectedPaymentTextView.text = payment.name
                                }
                                if (payment.name.equals("cash", ignoreCase = true)) {
                                    actions.selectedPaymentTextView.text = resources.getString(R.string.cash)
                                }
                            }
                        }
                        setOrderModel(model)
                    }
                },
                { }
            )
            dialog.show(childFragmentManager, dialog.toString())
            // The dialog opens at once; a fresh load of the order then updates its payment
            // profiles.
            order?.orderId?.let { id ->
                orderPaymentViewModel.loadMainOrder(id) { loadedPayments ->
                    dialog.updateProfiles(loadedPayments)
                }
            }
        }
        Analytics.logEvent("payment_change_click", "screen_type" to Analytics.Screen.IN_ORDER.title)
    }

    /**
     * The only writer of the field order. It keeps orderPaymentViewModel.orderId equal to the
     * model's id, or null.
     */
    private fun setOrderModel(poppedAddress: OrderModel?) {
        order = poppedAddress
        orderPaymentViewModel.orderId = order?.orderId
    }

    companion object {
        private const val ARG_ORDER_ID = "ORDER_ID"

        /**
         * The only way shown here to create the fragment with the ORDER_ID argument that orderId
         * reads lazily.
         */
        fun newInstance(orderId: Long): OrderFragment {
            return OrderFragment().apply {
                arguments = bundleOf(
                    ARG_ORDER_ID to orderId,
                )
            }
        }
    }
}
