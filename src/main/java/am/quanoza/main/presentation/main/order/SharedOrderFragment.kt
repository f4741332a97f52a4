/*
 * Displays an order that was shared with this user and is looked up by a token passed in the
 * arguments. It keeps the bottom sheet and the map in step with that order's status. onViewCreated
 * hides every section, renders the cached copy from the tracking view model's list, then starts
 * polling and collects activeOrderFlow, so each emission goes through renderOrder. renderOrder
 * picks a show* method by OrderStatus, and each of those toggles sections of the mainScreen
 * binding. Steps that depend on measured sizes (map padding, peek height, route height, drag
 * restriction) are posted to run after layout. The order field, bottomSheetBehavior and
 * countdownJob are shared between the render path, the click handlers and the sheet callbacks.
 */
package am.quanoza.main.presentation.main.order

import am.quanoza.main.presentation.shared.dialogs.CustomAlertDialogFragment
import am.quanoza.main.shared.utils.bottomsheet.DragRestrictionBottomSheetBehavior
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.doOnLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.android.AndroidEntryPoint
import am.quanoza.main.shared.base.BaseFragment
import app.ui.binding.MainScreenBinding
import app.ui.binding.ThreeSectionBinding
import app.ui.binding.SummaryRowBinding
import app.datetime.DateTimeUtils
import app.events.AppEvents
import app.events.EventListener
import app.events.EventType
import app.events.EventBus
import app.fragment.transition.addBackPressedCallback
import app.fragment.transition.bindAddresses
import app.fragment.transition.dpToPx
import app.fragment.transition.fadeIn
import app.fragment.transition.formatDate
import app.fragment.transition.createQrCode
import app.fragment.transition.loadImageOrPlaceholder
import app.fragment.transition.getScreenY
import app.fragment.transition.setOnDebouncedClickListener
import app.fragment.transition.showNewOrderOrHome
import app.fragment.transition.setDrawablesIntrinsicBounds
import app.fragment.transition.setTextColorRes
import app.fragment.transition.setWrapContentHeight
import app.fragment.transition.shareText
import app.fragment.transition.viewLifecycleOwnerOrNull
import androidx.core.content.res.ResourcesCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.screen.MapStateViewModel
import app.screen.Screen
import order.model.OrderEstimateModel
import order.model.Order.SharedOrderModel
import order.model.ConcludingOrderModel
import order.model.OrderStatus
import order.model.TripNotice
import app.session3.AppPreferences
import am.quanoza.main.R
import ru.alneria.sdk.coordinates.GeoPoint
import ru.alneria.sdk.map.Padding
import spans.CustomTypefaceSpan
import app.order.model.SharedOrderErrorStatus
import app.ordertracking.OrderTrackingViewModel

/**
 * Every method that touches views reads the nullable binding and returns early or skips work when
 * it is null, so callbacks and posted runnables that arrive after the view is gone do nothing.
 */
@AndroidEntryPoint(BaseFragment::class)
class SharedOrderFragment : Hilt_SharedOrderFragment<ThreeSectionBinding>(ThreeSectionBinding::inflate) {

    /**
     * Activity-scoped map state. setMapState, setAttachments and setPadding on it decide what the
     * map behind this sheet shows, and onDestroyView clears the attachments.
     */
    private val orderViewModel: MapStateViewModel by activityViewModels()
    /**
     * Activity-scoped tracking state: it provides the cached sharedOrdersListFlow, the
     * activeOrderFlow this screen collects, and the polling that stopPolling ends.
     */
    private val trackingViewModel: OrderTrackingViewModel by activityViewModels()

    /**
     * Set in setupBottomSheet and cleared in onDestroyView. Every later use goes through a safe
     * call, so a render or post before setup or after teardown leaves the sheet alone.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    /**
     * The most recently rendered model. selectOrder and every SharedOrderModel emission replace
     * it. shareOrder, the shuttle code click, updateCancelStatus, setupBottomSheet and
     * startCountdown read it.
     */
    private var order: SharedOrderModel? = null
    /**
     * Evaluated on first use (loadOrder in onViewCreated) and then cached. A fragment built
     * without newInstance has no token argument, so that first use throws.
     */
    private val orderToken by lazy {
        requireArguments().getString(ARG_ORDER_TOKEN)
            ?: throw NullPointerException("Shared order token not found")
    }

    /**
     * Holds at most one running countdown: startCountdown cancels the previous job before it
     * launches a new one in the view's lifecycle scope.
     */
    private var countdownJob: Job? = null
    /**
     * Each handled event switches to the main dispatcher in the view's lifecycle scope. When there
     * is no view, viewLifecycleOwnerOrNull yields null and the event is dropped.
     */
    private val eventListener = object : EventListener {
        override fun onEvent(eventId: EventType, data: Any?) {
            when (eventId) {
                // Shows the recenter button. A tap on it or the next map padding update hides it
                // again.
                EventType.SHOW_CORRECT_MAP_BUTTON -> {
                    viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
                        binding?.mainScreen?.correctMapCameraButton?.visibility = View.VISIBLE
                    }
                }

                // Fetches this fragment's order again by its token. Event types not listed here
                // fall through to the empty branch.
                EventType.UPDATE_ORDER_BADGE -> {
                    viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
                        trackingViewModel.fetchSharedOrder(orderToken)
                    }
                }

                else -> {}
            }
        }
    }

    companion object {
        private const val ARG_ORDER_TOKEN = "order_token"

        /**
         * The only shown way to supply ARG_ORDER_TOKEN, which orderToken requires.
         */
        fun newInstance(orderToken: String): SharedOrderFragment {
            return SharedOrderFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_ORDER_TOKEN, orderToken)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The listener is registered on every onStart and removed on every onStop.
        AppEvents.addListener(eventListener)
    }

    override fun onStop() {
        super.onStop()
        EventBus.unregister(eventListener)
    }

    /**
     * The order of calls matters: sections are hidden before loadOrder renders the cached model,
     * and loadOrder sets the order field before setupBottomSheet reads its status to choose the
     * initial sheet state. The drag restriction is posted last so that it runs after the sheet is
     * laid out.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // System back takes the same path as the back button: stop polling, then leave the screen.
        addBackPressedCallback {
            navigateBack()
        }
        hideAllSections()
        loadOrder()
        observeOrder()
        setupBottomSheet()
        setupClickListeners()
        fadeInStops()
        scheduleDragRestriction()
    }

    /**
     * Polling is stopped here too, so it ends even when the screen closes without navigateBack.
     * Clearing bottomSheetBehavior makes late sheet calls no-ops.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // The map view model is activity-scoped, so the attachments are cleared here
        // rather than left on the map after this screen closes.
        trackingViewModel.stopPolling()
        orderViewModel.setAttachments(null)
        bottomSheetBehavior = null
    }

    /**
     * All plain taps are debounced by 600 ms, so repeated taps inside that window start the action
     * only once.
     */
    private fun setupClickListeners() {
        val binding = binding ?: return
        val d = binding.mainScreen
        d.backButton.setOnDebouncedClickListener(600L) {
            navigateBack()
        }
        d.upcomingLayout.shuttleCodeLayout.setOnDebouncedClickListener(600L) {
            // The QR sheet opens only for a non-empty shuttle code.
            order?.orderShuttleDetailsModel?.code?.takeIf { it.isNotEmpty() }?.let { ShuttleQrCodeBottomSheet.show(childFragmentManager, it) }
        }
        // Tapping the footer shares the same car and driver text as the long presses below.
        d.footerLayout.root.setOnDebouncedClickListener(600L) {
            shareOrder()
        }
        // Asks for the map camera to be corrected with 300 ms passed along, then hides the button
        // until SHOW_CORRECT_MAP_BUTTON shows it again.
        d.correctMapCameraButton.setOnDebouncedClickListener(600L) {
            AppEvents.correctMapCamera(300L)
            it.visibility = View.GONE
        }
        // Returning true consumes the long press, so no ordinary click follows it.
        d.orderInfo.carNumberTextView.setOnLongClickListener {
            shareOrder()
            true
        }
        d.orderInfo.carModelTextView.setOnLongClickListener {
            shareOrder()
            true
        }
        // Confirming the dialog opened here removes this shared order and leaves the screen.
        binding.mainScreen.stopInfo.stopViewTextView.setOnDebouncedClickListener(600L) {
            showStopViewingDialog()
        }
    }

    /**
     * showNewOrderOrHome runs at once, while stopPolling is launched in the view scope. If the
     * view is already gone, the launch is skipped and onDestroyView stops polling instead.
     */
    private fun navigateBack() {
        viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
            trackingViewModel.stopPolling()
        }
        showNewOrderOrHome()
    }

    /**
     * Renders whatever the cached list already holds before polling starts, so a known order
     * appears without waiting for the first poll.
     */
    private fun loadOrder() {
        selectOrder(orderToken)
        trackingViewModel.startOrderPolling(orderToken)
    }

    /**
     * Reads a snapshot of sharedOrdersListFlow without collecting it. There are three outcomes: a
     * match without an error is rendered and made active, a DELETED error shows the canceled
     * state, and no match leaves every section hidden until activeOrderFlow emits.
     */
    private fun selectOrder(token: String) {
        val model = trackingViewModel.sharedOrdersListFlow.value.firstOrNull { it.orderToken == token }
        val errorStatus = model?.errorStatus
        if (model != null && errorStatus == null) {
            renderOrder(model)
            val mapViewModel = orderViewModel
            mapViewModel.setMapState(Screen.ORDER)
            // Only addresses that have a location become map points. If addresses is null,
            // attachments is null as well.
            val attachments = model.addresses?.mapNotNull { it.locationModel?.toGeoPoint() }
            mapViewModel.setAttachments(attachments)
            trackingViewModel.setActiveOrder(model)
            order = model
            // Map padding depends on laid-out view positions, so it is posted rather than computed
            // here.
            scheduleMapPadding()
            return
        }
        if (errorStatus != null) {
            // DELETED is the only error status given a screen here.
            when (errorStatus) {
                SharedOrderErrorStatus.DELETED -> {
                    showCanceledState()
                }
            }
        }
    }

    /**
     * Nothing is shared unless there is both a car number and car model text. The text has three
     * lines, for example "AB123\nwhite Sedan\n+100", and the last line is empty when the driver
     * has no mobile.
     */
    private fun shareOrder() {
        val car = order?.car?.number ?: return
        val carInfo = binding?.mainScreen?.orderInfo?.carModelTextView?.text?.toString() ?: return
        val text = "$car\n$carInfo\n${order?.driver?.mobile.orEmpty()}"
        shareText(text)
    }

    /**
     * Removes the token from the tracking view model's shared orders before navigating away.
     */
    private fun removeSharedOrder() {
        trackingViewModel.removeSharedOrder(orderToken)
        showNewOrderOrHome()
    }

    /**
     * "Yes" is the positive action and removes the order. If show returns null, no action is
     * attached and the dialog does nothing.
     */
    private fun showStopViewingDialog() {
        val dialog = CustomAlertDialogFragment.show(
            parentFragmentManager,
            description = getString(R.string.stop_viewing_question),
            positiveButton = CustomAlertDialogFragment.DialogButton.SecondaryButton(
                R.string.yes,
                R.color.alert_primary_button
            ),
            negativeButton = CustomAlertDialogFragment.DialogButton.PrimaryButton(
                R.string.cancel,
                R.color.alert_secondary_button
            ),
        )
        dialog?.setPositiveAction {
            removeSharedOrder()
        }
    }

    /**
     * The sheet starts non-draggable. It becomes draggable only once updateSheetPeekHeight or
     * updateRouteSheetHeight has a peek height to use. The stored collapsed choice is restored
     * only when the order is not SEARCHING, which always opens expanded.
     */
    private fun setupBottomSheet() {
        val b = binding?.mainScreen ?: return
        val behavior = BottomSheetBehavior.from(b.sheet)
        behavior.isFitToContents = true
        behavior.isDraggable = false
        bottomSheetBehavior = behavior
        if (AppPreferences.isOrderBottomSheetCollapsed && order?.orderStatus != OrderStatus.SEARCHING) {
            // Waits until orderInfo has been laid out so that the photo's width and height are
            // known. Before layout they are 0, which would give no pivot and no upward shift.
            b.orderInfo.root.doOnLayout {
                applySheetOffset(0f)
            }
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        } else {
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
        bottomSheetBehavior?.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            // The library reports slideOffset from -1 (hidden) through 0 (collapsed) to 1
            // (expanded), and applySheetOffset clamps it to 0..1.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                applySheetOffset(slideOffset)
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        // The expanded or collapsed choice is stored in
                        // AppPreferences.isOrderBottomSheetCollapsed and read back at the next setup.
                        // Dragging, settling and hidden states leave it unchanged.
                        AppPreferences.isOrderBottomSheetCollapsed = false
                        scheduleMapPadding()
                    }

                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        AppPreferences.isOrderBottomSheetCollapsed = true
                        scheduleMapPadding()
                    }
                }
            }
        })
    }

    /**
     * Maps the sheet position to the photo's scale and to the layout beneath it. For slideOffset
     * 0.5 the scale is 0.368 * 0.5 + 0.632 = 0.816. With a 95 px photo at offset 0, scale 0.632
     * leaves a 35 px gap that the name, rating and driver info rows move up by.
     */
    private fun applySheetOffset(slideOffset: Float) {
        val ui = binding?.mainScreen?.orderInfo ?: return
        // The pivot at the top centre keeps the photo's top edge fixed while it shrinks, so the
        // empty space opens only below it.
        ui.photo.pivotX = ui.photo.width / 2f
        ui.photo.pivotY = 0f

        // The photo shrinks to 60/95 of its height when the sheet is collapsed
        val scale = 0.36842108f * slideOffset.coerceIn(0f, 1f) + 0.6315789f
        ui.photo.scaleX = scale
        ui.photo.scaleY = scale
        val offset = ui.photo.height * (1f - scale)
        ui.driverNameTextView.translationY = -offset
        ui.partnerRatingTextView.translationY = -offset
        ui.driverInfoLayout.translationY = -offset
        // The tariff name and car info are fully transparent when collapsed and opaque when
        // expanded, following the same clamped offset.
        ui.tariffNameTextView.alpha = slideOffset.coerceIn(0f, 1f)
        ui.carInfoLayout.alpha = slideOffset.coerceIn(0f, 1f)
    }

    /**
     * Sets the status line only for ACCEPTED and PROCESSING, and leaves it untouched for other
     * statuses. etaMinutes is truncated by toInt: 4.7 shows as 4 with the number highlighted, and
     * 0.5 becomes 0, which selects the less-than-a-minute text.
     */
    private fun updateCancelStatus(estimate: OrderEstimateModel?) {
        val text = binding?.mainScreen?.orderStatusTextView
        if (text != null) {
            when (order?.orderStatus) {
                OrderStatus.ACCEPTED -> {
                    val arrivalTime = estimate?.etaMinutes
                    if (estimate != null) {
                        if (arrivalTime != null) {
                            val dateTime = arrivalTime.toInt()
                            if (dateTime >= 1) {
                                val fullText = getString(R.string.dispatch_estimate_title, dateTime)
                                // The highlight starts at the first place the number appears in
                                // the formatted string. If the number is not found,
                                // highlightTimeText returns early and the previous status text
                                // remains.
                                val highlightIndex = fullText.indexOf(dateTime.toString())
                                highlightTimeText(fullText, highlightIndex)
                            } else {
                                text.text = getString(R.string.dispatch_less_than_minute)
                            }
                        } else {
                            text.text = getString(R.string.dispatch_title)
                        }
                    } else {
                        text.text = getString(R.string.dispatch_title)
                    }
                }

                // As in ACCEPTED, but a missing estimate falls back to processing_title, and
                // values under one minute use processing_less_than_minute.
                OrderStatus.PROCESSING -> {
                    val scheduledTime = estimate?.etaMinutes
                    if (scheduledTime != null) {
                        val processingTime = scheduledTime.toInt()
                        // Below one minute, the less-than-minute text is shown without highlighting.
                        val fullText = if (processingTime >= 1) getString(R.string.processing_estimate_title, processingTime) else getString(R.string.processing_less_than_minute)
                        val element = processingTime.toString()
                        val highlightIndex = fullText.indexOf(element)
                        if (processingTime >= 1) highlightTimeText(fullText, highlightIndex) else text.text = fullText
                    } else {
                        text.text = getString(R.string.processing_title)
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * The collection lives in the view's lifecycle scope, so it ends in onDestroyView.
     */
    private fun observeOrder() {
        viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
            // Runs until the view is destroyed, including while the fragment is stopped. The
            // estimate comes with each shared order.
            trackingViewModel.activeOrderFlow.collect { activeOrder ->
                (activeOrder as? SharedOrderModel)?.let {
                    order = it
                    renderOrder(it)
                    // Runs after renderOrder, so for ACCEPTED and PROCESSING the estimate text
                    // overrides any status text set during rendering.
                    updateCancelStatus(it.estimateModel)
                }
            }
        }
    }

    /**
     * Each call re-applies the whole screen for the current status, so repeated emissions with the
     * same status render the same result again. Statuses not listed still get stop names, details
     * and the location event.
     */
    private fun renderOrder(order: SharedOrderModel) {
        // Made visible first. The completed and canceled branches hide it again within the same
        // call.
        binding?.stopsLayout?.root?.visibility = View.VISIBLE
        when (order.orderStatus) {
            OrderStatus.UPCOMING -> {
                showScheduledOrder(order)
            }

            OrderStatus.SEARCHING -> {
                showSearchingOrder(order)
            }

            OrderStatus.ACCEPTED -> {
                showAcceptedOrder(order)
            }

            OrderStatus.ARRIVED -> {
                showArrivedOrder(order)
            }

            OrderStatus.PROCESSING -> {
                showProcessingOrder()
            }

            OrderStatus.COMPLETED -> {
                showRateState(order)
            }

            OrderStatus.CANCELED -> {
                showNotFoundState()
            }

            else -> {}
        }
        // A completed order shows only the rate layout, so stops and driver details are not
        // refreshed for it.
        if (order.orderStatus != OrderStatus.COMPLETED) {
            updateStopNames(order)
            fillOrderDetails(order)
        }
        // The my-location marker is hidden only while the order is PROCESSING.
        EventBus.post(EventType.MY_LOCATION_SOURCE_VISIBILITY_ON_MAP, order.orderStatus != OrderStatus.PROCESSING)
    }

    /**
     * COMPLETED is final, so polling stops here. Title and subtitle come from the first and last
     * address, and an empty address string shows no_name. For example [A, B, C] gives A and C, [A]
     * gives A and no_name, and no addresses gives no_name twice.
     */
    private fun showRateState(order: SharedOrderModel) {
        // Expanded before the binding check, so the sheet opens even if the view is being torn
        // down.
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        val binding = binding ?: return
        trackingViewModel.stopPolling()
        binding.stopsLayout.root.visibility = View.GONE
        val b = binding.mainScreen
        b.orderStatusLayout.visibility = View.GONE
        b.searchingLayout.root.visibility = View.GONE
        b.orderInfo.root.visibility = View.GONE
        b.upcomingLayout.root.visibility = View.GONE
        b.progressBar.visibility = View.GONE
        b.noteLayout.visibility = View.GONE
        b.shareInfoLayout.visibility = View.GONE
        b.errorLayout.root.visibility = View.GONE
        val s = b.rateLayout
        order.addresses.let {
            if (!it.isNullOrEmpty()) {
                s.title.text =
                    if (it.first().address == "") getString(R.string.no_name) else it.first().address
                if (it.size > 1) {
                    s.subtitle.text =
                        if (it.last().address == "") getString(R.string.no_name) else it.last().address
                } else {
                    s.subtitle.text = getString(R.string.no_name)
                }
            } else {
                s.title.text = getString(R.string.no_name)
                s.subtitle.text = getString(R.string.no_name)
            }
        }
        // With no createdDate the value text is set to null and appears empty.
        s.value.text = order.createdDate?.let { DateTimeUtils.formatIsoDate(it) }
        s.root.visibility = View.VISIBLE
        b.correctMapCameraButton.visibility = View.GONE
        b.root.visibility = View.VISIBLE
        // Switches the map to the RATE state once the rate layout is visible.
        orderViewModel.setMapState(Screen.RATE)
    }

    /**
     * Used for the CANCELED status. Polling stops, every section is hidden, and only the error
     * layout with the not-found image and texts remains.
     */
    private fun showNotFoundState() {
        val binding = binding ?: return
        trackingViewModel.stopPolling()
        binding.stopsLayout.root.visibility = View.GONE
        val b = binding.mainScreen
        b.rateLayout.root.visibility = View.GONE
        b.searchingLayout.root.visibility = View.GONE
        b.orderInfo.root.visibility = View.GONE
        b.upcomingLayout.root.visibility = View.GONE
        b.footerLayout.root.visibility = View.GONE
        b.progressBar.visibility = View.GONE
        b.noteLayout.visibility = View.GONE
        b.orderStatusLayout.visibility = View.GONE
        b.shareInfoLayout.visibility = View.GONE
        b.errorLayout.icon.setImageResource(R.drawable.img_not_found)
        b.errorLayout.title.text = getString(R.string.not_found_title)
        b.errorLayout.subtitle.text = getString(R.string.not_found_subtitle)
        b.errorLayout.root.visibility = View.VISIBLE
        b.root.visibility = View.VISIBLE
    }

    /**
     * Used for the DELETED error from selectOrder. Polling stops, and the error layout shows the
     * canceled image with the changed-order texts.
     */
    private fun showCanceledState() {
        val binding = binding ?: return
        trackingViewModel.stopPolling()
        binding.stopsLayout.root.visibility = View.GONE
        val b = binding.mainScreen
        b.rateLayout.root.visibility = View.GONE
        b.searchingLayout.root.visibility = View.GONE
        b.orderInfo.root.visibility = View.GONE
        b.upcomingLayout.root.visibility = View.GONE
        b.orderStatusLayout.visibility = View.GONE
        b.progressBar.visibility = View.GONE
        b.noteLayout.visibility = View.GONE
        b.shareInfoLayout.visibility = View.GONE
        b.errorLayout.root.visibility = View.VISIBLE
        b.errorLayout.icon.setImageResource(R.drawable.img_canceled)
        b.errorLayout.title.text = getString(R.string.changed_order_title)
        b.errorLayout.subtitle.text = getString(R.string.changed_order_subtitle)
        b.errorLayout.root.visibility = View.VISIBLE
        b.root.visibility = View.VISIBLE
    }

    /**
     * The status text itself comes from updateCancelStatus. This method sets the colours and
     * visibility and posts a peek-height update once the new layout is measured.
     */
    private fun showProcessingOrder() {
        val b = binding?.mainScreen
        if (b != null) {
            b.progressBar.visibility = View.GONE
            b.searchingLayout.root.visibility = View.GONE
            b.orderInfo.root.visibility = View.VISIBLE
            b.orderStatusLayout.visibility = View.VISIBLE
            b.orderStatusLayout.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.status_processing))
            b.orderStatusTextView.setTextColorRes(R.color.on_status)
            b.orderStatusTextView.setWrapContentHeight()
            b.footerLayout.root.visibility = View.GONE
        }
        callUpdateSheetPeekHeight()
    }

    /**
     * The footer with the shuttle code appears only when shuttle details exist. In both cases the
     * peek height is recomputed after layout, and the map attachments are refreshed on every
     * emission.
     */
    private fun showAcceptedOrder(order: SharedOrderModel) {
        val b = binding?.mainScreen
        if (b != null) {
            b.progressBar.visibility = View.GONE
            b.orderInfo.root.visibility = View.VISIBLE
            b.searchingLayout.root.visibility = View.GONE
            b.orderStatusLayout.visibility = View.VISIBLE
            b.orderStatusLayout.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.status_accepted))
            b.orderStatusTextView.setTextColor(ContextCompat.getColor(requireContext(), R.color.on_status))
            val shuttleDetails = order.orderShuttleDetailsModel
            if (shuttleDetails != null) {
                b.footerLayout.root.visibility = View.VISIBLE
                fillAcceptedDriverInfo(order, shuttleDetails)
                callUpdateSheetPeekHeight()
            } else {
                b.footerLayout.root.visibility = View.GONE
                callUpdateSheetPeekHeight()
            }
            val mapViewModel = orderViewModel
            mapViewModel.setMapState(Screen.ORDER)
            val attachments =
                order.addresses?.mapNotNull { it.locationModel?.toGeoPoint() }
            mapViewModel.setAttachments(attachments)
        }
        // Runs outside the binding check, so the concluding point is still posted when the view is
        // gone, and it is skipped only when concludingOrder is null.
        moveMapToPoint(order.concludingOrder)
    }

    /**
     * Builds one styled line from four parts: the prefix, the highlight, the code label and " "
     * plus the code. Each part gets a regular or bold typeface span only if that font loads, while
     * the colour spans are always applied.
     */
    private fun fillAcceptedDriverInfo(
        order: SharedOrderModel,
        shuttleDetails: TripNotice,
    ) {
        val b = binding?.mainScreen
        if (b != null) {
            val accepted = b.footerLayout
            b.upcomingLayout.root.visibility = View.GONE
            accepted.layoutShuttleAcceptedState.visibility = View.VISIBLE
            val builder = SpannableStringBuilder()
            val prefix = SpannableString(getString(R.string.shuttle_accepted_prefix))
            val boldTypeface = ResourcesCompat.getFont(requireContext(), R.font.font_bold)
            val regularTypeface = ResourcesCompat.getFont(requireContext(), R.font.font_regular)
            if (regularTypeface != null) {
                prefix.setSpan(CustomTypefaceSpan(regularTypeface), 0, prefix.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            prefix.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.secondary_text)),
                0, prefix.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            builder.append(prefix)
            val highlight = SpannableString(getString(R.string.shuttle_accepted_highlight))
            if (regularTypeface != null) {
                highlight.setSpan(CustomTypefaceSpan(regularTypeface), 0, highlight.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            highlight.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.primary)),
                0, highlight.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            builder.append(highlight)
            val codeLabel = SpannableString(getString(R.string.shuttle_code_label))
            if (regularTypeface != null) {
                codeLabel.setSpan(CustomTypefaceSpan(regularTypeface), 0, codeLabel.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            codeLabel.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.secondary_text)),
                0, codeLabel.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            builder.append(codeLabel)
            val code = SpannableString(" ${shuttleDetails.code}")
            if (boldTypeface != null) {
                code.setSpan(CustomTypefaceSpan(boldTypeface), 0, code.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            code.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.secondary_text)),
                0, code.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            builder.append(code)
            accepted.shuttleTitleTextView.text = builder
            // The QR bitmap is made from the code, or from an empty string when the code is null.
            accepted.shuttleCodeImageView.setImageBitmap((shuttleDetails.code ?: "").createQrCode())
            accepted.dispatchDateTextView.text = buildDispatchDateText(order)
            b.orderStatusTextView.setDrawablesIntrinsicBounds(R.drawable.ic_shuttle)
        }
        // Called even without a binding. The method null-checks the binding itself.
        updateAcceptedCallVisibility()
    }

    /**
     * Shuttle orders show the footer with the code and departure minutes. Other orders start the
     * elapsed-time countdown, which reads the order field rather than this parameter.
     */
    private fun showArrivedOrder(order: SharedOrderModel) {
        val b = binding?.mainScreen
        if (b != null) {
            b.progressBar.visibility = View.GONE
            b.searchingLayout.root.visibility = View.GONE
            b.orderInfo.root.visibility = View.VISIBLE
            b.orderStatusLayout.visibility = View.VISIBLE
            b.orderStatusTextView.setWrapContentHeight()
            // Hidden first and shown again just below for shuttle orders, so orders without
            // shuttle details never show the footer.
            b.footerLayout.root.visibility = View.GONE
            b.orderStatusLayout.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.primary))
            b.orderStatusTextView.setTextColor(ContextCompat.getColor(requireContext(), R.color.on_primary))
            val shuttleDetails = order.orderShuttleDetailsModel
            if (shuttleDetails != null) {
                b.footerLayout.root.visibility = View.VISIBLE
                fillUpcomingInfo(shuttleDetails)
            } else {
                startCountdown()
                b.footerLayout.root.visibility = View.GONE
            }
        }
        callUpdateSheetPeekHeight()
    }

    /**
     * For UPCOMING orders the upcoming card replaces orderInfo. Every shuttle field and the status
     * banner are filled only when shuttle details exist, and the seats line is set and shown only
     * when seats are limited.
     */
    private fun showScheduledOrder(order: SharedOrderModel) {
        val b = binding?.mainScreen ?: return
        b.searchingLayout.root.visibility = View.GONE
        b.orderInfo.root.visibility = View.GONE
        b.upcomingLayout.root.visibility = View.VISIBLE
        b.progressBar.visibility = View.GONE
        val upcoming = b.upcomingLayout
        val shuttleDetails = order.orderShuttleDetailsModel
        if (shuttleDetails != null) {
            upcoming.shuttleNameTextView.text = shuttleDetails.title
            upcoming.tariffLogoImageView.loadImageOrPlaceholder(shuttleDetails.icon)
            // An empty string stands in for a null code, both in the text and as the QR input.
            upcoming.shuttleCodeTextView.text = shuttleDetails.code ?: ""
            upcoming.shuttleCodeImageView.setImageBitmap((shuttleDetails.code ?: "").createQrCode())
            if (!shuttleDetails.seatsUnlimited) {
                upcoming.seatsCountInfoLayout.text =
                    getString(R.string.seats_count, shuttleDetails.seatsCount.toString())
            }
            upcoming.seatsCountInfoLayout.visibility =
                if (!shuttleDetails.seatsUnlimited) View.VISIBLE else View.GONE
            upcoming.dispatchDateTextView.text = buildDispatchDateText(order)
            b.orderStatusTextView.text = getString(R.string.upcoming_title)
            b.orderStatusLayout.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.status_upcoming))
            b.orderStatusLayout.visibility = View.VISIBLE
        }
        // Without a free-cancellation time its line is hidden. The map state, attachments, route,
        // call visibility and route height below are set either way.
        val freeCancellationUntil = order.orderShuttleDetailsModel?.freeCancellationUntil?.let { org.joda.time.DateTime(it) }
        if (freeCancellationUntil == null) {
            upcoming.cancelForFreeUntilTextView.visibility = View.GONE
        } else {
            upcoming.cancelForFreeUntilTextView.visibility = View.VISIBLE
            upcoming.cancelForFreeUntilTextView.text =
                DateTimeUtils.formatDayAndTime(freeCancellationUntil, this)
        }
        val mapViewModel = orderViewModel
        mapViewModel.setMapState(Screen.ORDER)
        mapViewModel.setAttachments(order.addresses?.mapNotNull { it.locationModel?.toGeoPoint() })
        // Posts a peek-height calculation that is based on the upcoming card's sections rather
        // than orderInfo.
        updateUpcomingCallVisibility()
        scheduleRouteHeight()
    }

    /**
     * The option chips are rebuilt on each render. removeAllViews first keeps repeated emissions
     * from adding duplicates.
     */
    private fun showSearchingOrder(order: SharedOrderModel) {
        val b = binding?.mainScreen ?: return
        val s = b.searchingLayout
        b.progressBar.visibility = View.VISIBLE
        s.layoutSearchingState.visibility = View.VISIBLE
        b.orderInfo.root.visibility = View.GONE
        b.orderStatusLayout.visibility = View.GONE
        b.footerLayout.root.visibility = View.GONE
        b.orderStatusTextView.setWrapContentHeight()
        s.searchingTariffTextView.text = order.carTypeModel?.description
        s.secondText.text = getString(R.string.searching_car)
        s.optionsFlexboxLayout.removeAllViews()
        order.tariffOptions?.forEach { option ->
            val tv = TextView(s.optionsFlexboxLayout.context, null, 0, R.style.OptionChip)
            // A TextView is created for every option, but only options with a name are added to
            // the flexbox.
            option.name?.let {
                tv.text = it
                val lp = FlexboxLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // A 6 dp top margin and a 12 dp end margin space the chips as they wrap across
                // rows.
                lp.setMargins(
                    0,
                    6.dpToPx(s.optionsFlexboxLayout.context),
                    12.dpToPx(s.optionsFlexboxLayout.context),
                    0
                )
                tv.layoutParams = lp
                // Disabled so the chips display only and do not react to touch.
                tv.isEnabled = false
                s.optionsFlexboxLayout.addView(tv)
            }
        }
        s.optionsFlexboxLayout.visibility = View.VISIBLE
        // During search the sheet is forced open and locked. This only takes effect once
        // setupBottomSheet has set the behavior.
        bottomSheetBehavior?.let {
            it.isDraggable = false
            it.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Builds the same styled code line as fillAcceptedDriverInfo for arrived shuttle orders. It
     * also replaces the status text with the whole minutes left until departure when a dispatch
     * date exists.
     */
    private fun fillUpcomingInfo(shuttleDetails: TripNotice) {
        val b = binding?.mainScreen ?: return
        val accepted = b.footerLayout
        b.upcomingLayout.root.visibility = View.GONE
        accepted.layoutShuttleAcceptedState.visibility = View.VISIBLE
        val builder = SpannableStringBuilder()
        val prefix = SpannableString(getString(R.string.shuttle_accepted_prefix))
        val boldTypeface = ResourcesCompat.getFont(requireContext(), R.font.font_bold)
        val regularTypeface = ResourcesCompat.getFont(requireContext(), R.font.font_regular)
        if (regularTypeface != null) {
            prefix.setSpan(CustomTypefaceSpan(regularTypeface), 0, prefix.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        prefix.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.secondary_text)),
            0, prefix.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.append(prefix)
        val highlight = SpannableString(getString(R.string.shuttle_accepted_highlight))
        if (regularTypeface != null) {
            highlight.setSpan(CustomTypefaceSpan(regularTypeface), 0, highlight.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        highlight.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.primary)),
            0, highlight.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.append(highlight)
        val codeLabel = SpannableString(getString(R.string.shuttle_code_label))
        if (regularTypeface != null) {
            codeLabel.setSpan(CustomTypefaceSpan(regularTypeface), 0, codeLabel.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        codeLabel.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.secondary_text)),
            0, codeLabel.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.append(codeLabel)
        val code = SpannableString(" ${shuttleDetails.code}")
        if (boldTypeface != null) {
            code.setSpan(CustomTypefaceSpan(boldTypeface), 0, code.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        code.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.secondary_text)),
            0, code.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.append(code)
        accepted.shuttleTitleTextView.text = builder
        accepted.shuttleCodeImageView.setImageBitmap((shuttleDetails.code ?: "").createQrCode())
        val dispatchDate = shuttleDetails.dispatchDate
        if (dispatchDate != null) {
            val departure = org.joda.time.DateTime.parse(dispatchDate)
            val now = org.joda.time.DateTime.now()
            // Joda counts whole minutes, and a past departure is clamped to 0. For example 12:18
            // to 12:30 gives 12, and 12:35 to 12:30 gives -5, which shows 0.
            val minutes = org.joda.time.Minutes.minutesBetween(now, departure).minutes.toLong()
            val minutesLeft = if (minutes < 0L) 0L else minutes
            b.orderStatusTextView.text = getString(R.string.departure_in_minutes, minutesLeft.toString())
            b.orderStatusTextView.setDrawablesIntrinsicBounds(R.drawable.ic_clock)
            accepted.dispatchDateTextView.visibility = View.GONE
        }
    }

    /**
     * Returns the label in the secondary colour followed by the formatted dispatch date in the
     * primary colour. With no dispatch date, only the label remains.
     */
    private fun buildDispatchDateText(order: SharedOrderModel): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        val label = SpannableString(getString(R.string.dispatch_date_label))
        label.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.secondary_text)),
            0, label.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.append(label)
        val date = SpannableString(
            order.orderShuttleDetailsModel?.dispatchDate?.let { DateTimeUtils.formatIsoDate(it) } ?: ""
        )
        date.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.primary)),
            0, date.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.append(date)
        return builder
    }

    private fun updateUpcomingCallVisibility() {
        binding?.mainScreen?.upcomingLayout?.shuttleHintLayout?.visibility = View.VISIBLE
    }

    private fun updateAcceptedCallVisibility() {
        binding?.mainScreen?.upcomingLayout?.shuttleHintLayout?.visibility = View.VISIBLE
    }

    /**
     * A null address becomes the literal "no name", and null addresses bind an empty list.
     */
    private fun updateStopNames(order: SharedOrderModel) {
        if (binding == null) {
            return
        }
        val names = order.addresses?.map { it.address ?: "no name" } ?: emptyList()
        binding?.stopsLayout?.bindAddresses(names, true)
    }

    /**
     * Counts the seconds elapsed since arrival. The counter is computed once from epochSecond2 and
     * then incremented locally each second instead of re-reading the clock.
     */
    private fun startCountdown() {
        val arrivedAt = order?.arrivedAtTimestampInSeconds
        if (arrivedAt != null) {
            var countdownSeconds = DateTimeUtils.epochSecond2 - arrivedAt
            val prefix = getString(R.string.arrived_countdown_title)
            val normalText = getString(R.string.arrived_title)
            countdownJob?.cancel()
            countdownJob = viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
                // The loop exits once the job is cancelled, and delay also ends at cancellation,
                // so a new startCountdown or the view's destruction stops it.
                while (countdownJob?.isActive == true) {
                    // Below 30 seconds, including negative values when arrivedAt is later than the
                    // computed now, the plain arrived text shows. From 30 seconds on, 95 elapsed
                    // seconds shows as 01:35 and then 01:36.
                    if (countdownSeconds >= 30L) {
                        val minutes = countdownSeconds / 60
                        val seconds = countdownSeconds % 60
                        val time = "%02d:%02d".format(minutes, seconds)
                        val fullText = "$prefix $time"
                        val highlightIndex = fullText.indexOf(time)
                        highlightTimeText(fullText, highlightIndex)
                    } else {
                        binding?.mainScreen?.orderStatusTextView?.text = normalText
                    }
                    countdownSeconds++
                    delay(1000)
                }
            }
            return
        }
        // With no arrival timestamp there is no countdown, only the static arrived text.
        binding?.mainScreen?.orderStatusTextView?.text = getString(R.string.arrived_title)
    }

    /**
     * Posted to the root so heights and positions are measured values rather than 0.
     */
    private fun scheduleMapPadding() {
        val binding = binding ?: return
        val b = binding.mainScreen
        binding.root.post { updateMapPadding(binding, b) }
    }

    /**
     * The isAdded check stops the posted work once the fragment is detached. With the root 2000 px
     * high, getScreenY returning 1700 and 20 dp equal to 60 px, the fourth padding value is 2000 -
     * 1700 + 60 = 360.
     */
    private fun updateMapPadding(binding: ThreeSectionBinding, b: MainScreenBinding) {
        if (!isAdded) {
            return
        }
        val containerHeight = binding.root.height
        val backButtonY = containerHeight - b.backButton.getScreenY() + 20.dpToPx(b.root.context)
        // The bottom edge of the stops card plus 30 dp.
        val bottomRectY =
            (binding.stopsLayout.root.y + binding.stopsLayout.root.height).toInt() +
                    30.dpToPx(b.root.context)
        val horizontalPadding = 32.dpToPx(b.root.context)
        orderViewModel.setPadding(
            Padding(
                horizontalPadding,
                bottomRectY,
                horizontalPadding,
                backButtonY,
            )
        )
        // Padding is applied to the map, and the recenter button is hidden until
        // SHOW_CORRECT_MAP_BUTTON shows it again.
        b.correctMapCameraButton.hide()
    }

    private fun callUpdateSheetPeekHeight() {
        val b = binding?.mainScreen ?: return
        b.sheet.post { updateSheetPeekHeight(b) }
    }

    /**
     * Peek height is the header, status, progress bar and orderInfo heights minus the part of the
     * photo hidden when collapsed. A 95 px photo hides 35 px, so 100 + 50 + 0 + 400 - 35 = 515.
     * The peek grows by 12 dp when a rating is shown, and setting it also makes the sheet
     * draggable.
     */
    private fun updateSheetPeekHeight(b: MainScreenBinding) {
        val photoHeight = b.orderInfo.photo.height
        // Subtracts the part of the photo hidden by its collapsed scale of 60/95
        var totalHeight = b.headerPanel.height + b.orderStatusLayout.height + b.progressBar.height +
                b.orderInfo.root.height - (photoHeight - (photoHeight * 60f / 95f).toInt())
        if (b.orderInfo.partnerRatingTextView.text.isNotBlank()) {
            totalHeight += 12.dpToPx(b.root.context)
        }
        bottomSheetBehavior?.let {
            it.isDraggable = true
            it.peekHeight = totalHeight
        }
    }

    private fun scheduleRouteHeight() {
        val b = binding?.mainScreen ?: return
        val upcoming = b.upcomingLayout
        b.sheet.post { updateRouteSheetHeight(upcoming, b) }
    }

    /**
     * Peek height for the upcoming card: the header, status and progress heights plus the shuttle
     * top and header rows.
     */
    private fun updateRouteSheetHeight(
        v: SummaryRowBinding,
        b: MainScreenBinding,
    ) {
        val totalHeight =
            v.shuttleTopLayout.height + b.orderStatusLayout.height + b.progressBar.height +
                    b.headerPanel.height + v.shuttleHeaderLayout.height
        bottomSheetBehavior?.let {
            it.isDraggable = true
            it.peekHeight = totalHeight
        }
    }

    private fun scheduleDragRestriction() {
        val mainScreen = binding?.mainScreen ?: return
        mainScreen.sheet.post { restrictDragArea(mainScreen) }
    }

    /**
     * Applies only if the sheet's behavior is a DragRestrictionBottomSheetBehavior, and passes
     * headerPanel as the only excluded view. It is posted from scheduleDragRestriction so that the
     * sheet has been laid out.
     */
    private fun restrictDragArea(b: MainScreenBinding) {
        val bottomSheetBehavior = BottomSheetBehavior.from(b.sheet)
        (bottomSheetBehavior as? DragRestrictionBottomSheetBehavior)?.setExcludedViews(
            listOf(b.headerPanel)
        )
    }

    /**
     * Fills the driver and car rows in orderInfo. When driver or manufacturer is null, the
     * matching texts keep their previous values instead of being cleared.
     */
    private fun fillOrderDetails(order: SharedOrderModel) {
        val b = binding?.mainScreen ?: return
        val binding = b.orderInfo
        order.driver?.let { driver ->
            if (driver.rating != null) {
                binding.partnerRatingTextView.text = driver.rating.toString()
                binding.partnerRatingTextView.visibility = View.VISIBLE
            } else {
                binding.partnerRatingTextView.visibility = View.GONE
            }
            binding.driverNameTextView.text = driver.firstName
        }

        binding.carNumberTextView.text = order.car?.number
        binding.tariffNameTextView.text = order.carTypeModel?.description
        val car = order.car
        val manufacturerName = car?.manufacturer?.name
        if (manufacturerName != null) {
            var color = ""
            try {
                // When colorName is null the colour stays empty, and the finally block sets
                // carModelTextView to an empty colour followed by the make.
                // The note section below is then updated as usual.
                color = car.colorName ?: ""
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                e.printStackTrace()
            } finally {
                // The model text is the colour and the make joined by a space, for example "white
                // Sedan", or " Sedan" when there is no colour.
                binding.carModelTextView.text = "$color $manufacturerName"
            }
        }

        val comment = order.comment
        // Together the two checks show the note only for a non-blank comment, and it is hidden
        // otherwise.
        if (!comment.isNullOrEmpty() && comment.isNotBlank()) {
            b.noteLayout.visibility = View.VISIBLE
            b.noteText.text = comment
        } else {
            b.noteLayout.visibility = View.GONE
        }
    }

    /**
     * Leaves the sheet content visible but empty until a render picks sections. stopsLayout is not
     * touched here, and fadeInStops handles it.
     */
    private fun hideAllSections() {
        val b = binding?.mainScreen ?: return
        b.searchingLayout.root.visibility = View.GONE
        b.orderInfo.root.visibility = View.GONE
        b.upcomingLayout.root.visibility = View.GONE
        b.footerLayout.root.visibility = View.GONE
        b.rateLayout.root.visibility = View.GONE
        b.errorLayout.root.visibility = View.GONE
        b.progressBar.visibility = View.GONE
        b.noteLayout.visibility = View.GONE
        b.orderStatusLayout.visibility = View.GONE
        b.root.visibility = View.VISIBLE
    }

    private fun fadeInStops() {
        val root = binding?.stopsLayout?.root ?: return
        // Starts from fully transparent so that the 600 ms fade-in always runs from 0.
        root.alpha = 0f
        root.fadeIn(600L)
    }

    /**
     * Posts the concluding point to the EventBus for the map to draw. A null location posts
     * nothing.
     */
    private fun moveMapToPoint(location: ConcludingOrderModel?) {
        if (location != null) {
            EventBus.post(
                EventType.DRAW_CONCLUDING_ORDER_POINT,
                location.toGeoPoint()
            )
        }
    }

    /**
     * Styles fullText in two parts split at highlightIndex: regular at 18 sp before it and bold at
     * 19 sp from it to the end. For "Arrives in 5 min" with index 11, "5 min" is bold. An index of
     * -1 or beyond the length, or a blank string, returns without touching the view.
     */
    private fun highlightTimeText(fullText: String, highlightIndex: Int) {
        if (fullText.isBlank() || highlightIndex < 0 || highlightIndex > fullText.length) return

        val b = binding?.mainScreen ?: return
        val textView = b.orderStatusTextView

        val spannable = SpannableStringBuilder(fullText)

        val regularTypeface = ResourcesCompat.getFont(textView.context, R.font.font_regular)
        val boldTypeface = ResourcesCompat.getFont(textView.context, R.font.font_bold)

        if (regularTypeface != null) {
            spannable.setSpan(
                CustomTypefaceSpan(regularTypeface),
                0,
                highlightIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        if (boldTypeface != null) {
            spannable.setSpan(
                CustomTypefaceSpan(boldTypeface),
                highlightIndex,
                fullText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        val biggerTextSizeSp = 18

        spannable.setSpan(
            AbsoluteSizeSpan(biggerTextSizeSp, true),
            0,
            highlightIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            AbsoluteSizeSpan(biggerTextSizeSp + 1, true),
            highlightIndex,
            fullText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        textView.text = spannable
    }
}

// The shuttle part of a shared order (TripNotice) carries no seats, dispatch or free-cancellation
// time; they read as absent. Its code is the shuttle's id, as on the order screen.
private val TripNotice.code: String? get() = id.toString()
/**
 * With this getter, fillUpcomingInfo skips its departure-minutes block and buildDispatchDateText
 * shows the label without a date.
 */
private val TripNotice.dispatchDate: String? get() = null
private val TripNotice.seatsCount: Int? get() = null
/**
 * Being always true, it keeps showScheduledOrder from setting the seats text and keeps that row
 * hidden.
 */
private val TripNotice.seatsUnlimited: Boolean get() = true
/**
 * Being always null, it keeps the free-cancellation line in showScheduledOrder hidden.
 */
private val TripNotice.freeCancellationUntil: String? get() = null
