/*
 * Shows the details of one order: it loads the order by the id in the arguments, fills a bottom
 * sheet with distance, time, fare, payment and status, and draws the route on a map behind the
 * sheet. Control runs from loadOrder through onOrderLoaded and bindOrder to setupBottomSheet. That
 * method's posted steps size the sheet and then call showMap, whose map callback runs setupMap and
 * drawRoute. The sheet's slide callback and a camera-state subscription then keep the route framed
 * above the sheet and fade the overlay out. Sheet buttons open the invoice, support, a
 * payment-method picker or a delete confirmation, and deleting or changing payment posts a
 * fragment result to the caller before the screen is popped.
 */
package am.quanoza.main.presentation.orderhistory.fragments

import dagger.hilt.android.AndroidEntryPoint
import am.quanoza.main.shared.base.BaseFragment
import app.ui.binding.ContentDetailBinding
import app.ui.binding.CoordinatorScreenBinding
import app.ui.binding.MapContainerBinding
import app.payment.model2.PaymentMethod
import app.payment.model2.PaymentSettings
import am.quanoza.main.presentation.GGApp
import am.quanoza.main.presentation.main.initilizers.DGisInitializer
import am.quanoza.main.presentation.payment.choosepayment.ChoosePaymentBottomSheetDialog
import analytics.Analytics
import app.billing.BillingViewModel
import androidx.core.os.bundleOf
import app.order.OrderStatus
import app.dashboard.ResourceCloser
import app.fragment.transition.addBackPressedCallback
import app.fragment.transition.bind
import app.fragment.transition.chooseVariant
import app.fragment.transition.disableAllGestures
import app.fragment.transition.dismissBottomSheetSafely
import app.fragment.transition.dpToPx
import app.fragment.transition.formatIsoTime
import app.fragment.transition.getViewLifecycleOwnerOrNull
import app.fragment.transition.popFragmentsOrFinish
import app.fragment.transition.setPaddingNullableWithDefaults
import app.fragment.transition.setOnDebouncedClickListener
import app.geo.map.northEastCorner
import app.geo.map.southWestCorner
import models.ParcelableComboDetails
import app.money.formatCurrency
import app.order2.OrderSummary
import app.map.PolylineFactory
import resources.AnimationIds
import app.resources.DrawableRes
import app.resources.StyleIds
import app.session3.IntercomManager
import app.ui.util.RouteColor
import app.ui.util.ScreenMetrics
import app.ui.util.ThemeModeManager
import app.ui.util.PaymentTypeFormatter
import app.ui.util.TextFormatUtils
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import kotlin.math.roundToInt
import ru.alneria.sdk.Duration
import ru.alneria.sdk.File
import ru.alneria.sdk.coordinates.Bearing
import ru.alneria.sdk.coordinates.GeoPoint
import ru.alneria.sdk.geometry.ComplexGeometry
import ru.alneria.sdk.geometry.GeoPointWithElevation
import ru.alneria.sdk.geometry.PointGeometry
import ru.alneria.sdk.map.CameraState
import ru.alneria.sdk.map.EventsProcessingSettings
import ru.alneria.sdk.map.Map
import ru.alneria.sdk.map.MapObjectManager
import ru.alneria.sdk.map.Marker
import ru.alneria.sdk.map.MarkerOptions
import ru.alneria.sdk.map.Padding
import ru.alneria.sdk.map.RotationCenter
import ru.alneria.sdk.map.ScalingCenter
import ru.alneria.sdk.map.StyleBuilder
import ru.alneria.sdk.map.calcPosition
import ru.alneria.sdk.map.imageFromResource

/**
 * The fields below are set while the view exists and nulled in onDestroyView, so view callbacks
 * that read them through ?. stop early once the view is gone.
 */
@AndroidEntryPoint(BaseFragment::class)
class MicroMobilityDetailsFragment :
    Hilt_MicroMobilityDetailsFragment<CoordinatorScreenBinding>(
        CoordinatorScreenBinding::inflate,
    ) {

    /**
     * Both are bound onto the root binding's included layouts in bindViews, and are null before
     * that and after onDestroyView.
     */
    private var mapBinding: MapContainerBinding? = null
    private var sheetBinding: ContentDetailBinding? = null
    /**
     * Created in setupBottomSheet; its peekHeight becomes the camera's bottom padding in showMap
     * and drawRoute, and counts as 0 while the sheet is not set up.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>? = null
    /**
     * Set only on a successful load; setupMap, buildRoutePoints and requestInvoice read it, and
     * while it is null no route, markers or invoice request happen.
     */
    private var orderData: OrderSummary? = null
    private var collapseAnimation: Animation? = null
    private var fadeOutAnimation: Animation? = null
    /**
     * Invoice cache: the first loaded invoice is kept, so later taps reopen the dialog without a
     * new request.
     */
    private var invoiceData: ParcelableComboDetails? = null
    private var paymentDialog: ChoosePaymentBottomSheetDialog? = null
    /**
     * Filled asynchronously by observePaymentModel; showPaymentDialog shows nothing until it is
     * set.
     */
    private var paymentSettings: PaymentSettings? = null
    private var map: Map? = null
    private var mapObjectManager: MapObjectManager? = null
    private val viewModel: BillingViewModel by viewModels()
    /**
     * Camera-state subscriptions added in drawRoute and closed in onDestroyView.
     */
    private val closeables = mutableListOf<AutoCloseable>()
    /**
     * -1 marks a missing argument and makes onViewCreated throw.
     */
    private val orderId by lazy { requireArguments().getLong("Order ID", -1L) }
    private val routeColor by lazy { createRouteColor() }

    companion object {
        /**
         * The keys must match those read by orderId, getOrderPosition and getChargingStatus; a
         * null status is read back as no status.
         */
        fun newInstance(
            orderId: Long,
            orderPosition: Int = -1,
            chargingStatus: OrderStatus? = null,
        ): MicroMobilityDetailsFragment {
            return MicroMobilityDetailsFragment().apply {
                arguments = Bundle().apply {
                    putLong("Order ID", orderId)
                    putInt("Order Position", orderPosition)
                    putSerializable("charging_status", chargingStatus)
                }
            }
        }
    }

    /**
     * Must run before loadOrder and setupClickListeners, because bindOrder and the click setup
     * return early while sheetBinding is null.
     */
    private fun bindViews() {
        binding?.let { root ->
            mapBinding = MapContainerBinding.bind(root.contentBinding.root)
            sheetBinding = ContentDetailBinding.bind(root.headerBinding.root)
        }
    }

    /**
     * Does nothing while sheetBinding is null, so it has to follow bindViews; every tap is
     * debounced.
     */
    private fun setupClickListeners() {
        binding ?: return
        val detailSheet = sheetBinding ?: return
        detailSheet.fifthContainer.setOnDebouncedClickListener {
            showInvoice()
        }

        detailSheet.firstContainer.setOnDebouncedClickListener {
            // The tap can arrive after the view is gone; with no view lifecycle owner it is
            // dropped and neither the login nor the event happens.
            val owner = getViewLifecycleOwnerOrNull(this) ?: return@setOnDebouncedClickListener
            IntercomManager.login(owner.lifecycleScope)
            Analytics.logEvent(
                "open_help_and_support",
                "screen_type" to Analytics.Screen.HISTORY_ORDER_DETAILS.title,
            )
        }

        detailSheet.footerLayout.setOnDebouncedClickListener {
            showPaymentDialog()
        }

        detailSheet.sideContainer.setOnDebouncedClickListener {
            showRemoveDialog()
        }

        detailSheet.iconView.setOnDebouncedClickListener {
            closeScreen()
        }
    }

    /**
     * Each time insets are applied the root's top padding is reset to 0, and the insets are passed
     * on unconsumed.
     */
    override fun installInsetsListener() {
        binding?.root?.apply {
            ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
                binding?.root?.setPaddingNullableWithDefaults(
                    top = 0,
                )
                insets
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        addBackPressedCallback {
            closeScreen()
        }
        // Checked after the back callback is registered but before any loading, so a fragment
        // built without an order id fails at once.
        if (orderId == -1L) {
            throw IllegalArgumentException()
        }
        bindViews()
        setupAnimations()
        loadOrder(orderId)
        setupClickListeners()
        observePaymentModel()

        // Any non-null status other than SUCCESS shows the pay footer and hides the delete entry,
        // and the action button is enabled only for ERROR; a null status leaves the layout as it
        // is.
        val status = getChargingStatus()
        if (status != null && status != OrderStatus.SUCCESS) {
            sheetBinding?.apply {
                footerLayout.isVisible = true
                actionButton.isEnabled = getChargingStatus() == OrderStatus.ERROR
                sideContainer.isVisible = false
            }
        }
    }

    /**
     * Only view-bound state is reset here; closing the camera subscriptions stops their callbacks
     * from reaching a view that no longer exists.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mapBinding = null
        sheetBinding = null
        bottomSheetBehavior = null
        orderData = null
        collapseAnimation = null
        fadeOutAnimation = null
        invoiceData = null
        paymentDialog = null
        closeables.forEach(ResourceCloser::closeQuietly)
    }

    private fun showRemoveDialog() {
        val context = context ?: return
        AlertDialog.Builder(
            context,
        ).setMessage(
            getString(
                StyleIds.deleteOrderQuestion,
            ),
        ).setPositiveButton(getString(StyleIds.confirmDelete)) { _, _ ->
            removeOrder()
        }.setNegativeButton(getString(StyleIds.cancel)) { dialog, _ ->
            dialog.dismiss()
        }.show()
    }

    /**
     * When the view model reports completion, the delete result with this order's list position is
     * posted and the screen closes.
     */
    private fun removeOrder() {
        viewModel.loadOrderRefunds(
            orderId,
        ) {
            closeScreenAfterRating()
        }
    }

    /**
     * The caller reads the position under this bundle key; -1 is sent when the fragment was
     * created without a position.
     */
    private fun closeScreenAfterRating() {
        setFragmentResult(
            "order_fragment_request_key_delete_order",
            bundleOf(
                "order_fragment_bundle_key_delete_order" to getOrderPosition(),
            ),
        )
        closeScreen()
    }

    /**
     * The first tap loads the invoice and caches it in onInvoiceLoaded; later taps open the dialog
     * straight from the cache.
     */
    private fun showInvoice() {
        val cachedInvoice = invoiceData
        if (cachedInvoice == null) {
            requestInvoice()
        } else {
            showInvoiceDialog(cachedInvoice)
        }
    }

    /**
     * Returns silently while the order has not loaded, so an early tap does nothing.
     */
    private fun requestInvoice() {
        val order = orderData?.order ?: return
        viewModel.loadInvoiceDetails(order.id) { data ->
            onInvoiceLoaded(data)
        }
    }

    private fun onInvoiceLoaded(data: ParcelableComboDetails) {
        invoiceData = data
        showInvoiceDialog(data)
    }

    private fun showInvoiceDialog(data: ParcelableComboDetails) {
        val args = Bundle().apply {
            putSerializable("INVOICE_DATA", data)
        }
        val dialog = InvoiceBottomSheetDialog.newInstance(args)
        dialog.show(childFragmentManager, dialog.toString())
    }

    /**
     * Both animations use the same fade resource and differ only in what they hide on end:
     * collapseAnimation hides the map overlay and fadeOutAnimation hides the root's bottom layout.
     * The fade alone does not remove the view; the GONE set in onAnimationEnd takes it out of the
     * layout.
     */
    private fun setupAnimations() {
        collapseAnimation = context?.let { ctx ->
            AnimationUtils.loadAnimation(ctx, AnimationIds.fadeOut).apply {
                setAnimationListener(
                    object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation) {
                        }

                        override fun onAnimationEnd(animation: Animation) {
                            mapBinding?.overlayLayout?.visibility = View.GONE
                        }

                        override fun onAnimationRepeat(animation: Animation) {
                        }
                    },
                )
            }
        }

        fadeOutAnimation = context?.let { ctx ->
            AnimationUtils.loadAnimation(ctx, AnimationIds.fadeOut).apply {
                setAnimationListener(
                    object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation) {
                        }

                        override fun onAnimationEnd(animation: Animation) {
                            binding?.bottomLayout?.visibility = View.GONE
                        }

                        override fun onAnimationRepeat(animation: Animation) {
                        }
                    },
                )
            }
        }
    }

    /**
     * Called when the payment browser closes; it reloads the payment settings so the next dialog
     * shows the current methods.
     */
    private fun openChromeTabCallBack() {
        observePaymentModel()
    }

    private fun observePaymentModel() {
        viewModel.loadPaymentMethod(orderId) {
            paymentSettings = it
        }
    }

    /**
     * Nothing is shown until observePaymentModel has delivered settings; the selected payment id
     * may be null, and it is passed on as it is.
     */
    private fun showPaymentDialog() {
        val dialog =
            ChoosePaymentBottomSheetDialog.newInstance(true, true).also {
                paymentDialog = it
            }
        val currentSettings = paymentSettings ?: return
        val selectedId = currentSettings.selected?.paymentId
        dialog.configure(
            profilesWithPayments = currentSettings,
            selectedPaymentId = selectedId,
            paymentRepository = viewModel.paymentRepository,
            paymentSelectedCallback = ::paymentClickCListener,
            browserClosedCallback = ::openChromeTabCallBack,
        )
        // Shown on the activity's fragment manager rather than childFragmentManager; when the
        // fragment is detached it returns before the refresh and the analytics event.
        paymentDialog?.show(
            activity?.supportFragmentManager ?: return,
            paymentDialog.toString(),
        )

        // A second load refreshes the open dialog's profiles with the latest methods.
        viewModel.loadPaymentMethod(orderId) { payments ->
            paymentDialog?.updateProfiles(payments)
        }

        Analytics.logEvent(
            "payment_change_click",
            "screen_type" to Analytics.Screen.HISTORY_ORDER_DETAILS.title,
        )
    }

    /**
     * The picker is dismissed first, then the chosen payment id is sent with the order id; when
     * that completes the order id goes back to the caller and the screen closes.
     */
    private fun paymentClickCListener(paymentModel: PaymentMethod) {
        paymentDialog?.let { dialog ->
            dialog.dismissBottomSheetSafely()
        }
        viewModel.loadOrdersInRange(orderId, paymentModel.paymentId) {
            returnHistoryIdAndClose()
        }
    }

    /**
     * Reached from initSheetHeight once the sheet is sized. The overlay is shown and the bottom
     * layout fades out, and gestures are disabled so only code moves the camera.
     */
    private fun showMap() {
        val mapContainer = mapBinding ?: return
        mapContainer.overlayLayout.isVisible = true
        binding?.bottomLayout?.apply {
            startAnimation(fadeOutAnimation)
        }
        // Forwards the fragment's view lifecycle to the map view.
        viewLifecycleOwner.lifecycle.addObserver(mapContainer.mapView)
        // The style follows the theme mode at the moment the map is opened.
        val styleName = if (ThemeModeManager.isDarkMode()) "gg_style_v2_dark.2gis" else "gg_style_v2.2gis"
        val styleFuture =
            StyleBuilder(DGisInitializer.getOrCreateContext())
                .loadStyle(
                    File.fromAsset(DGisInitializer.getOrCreateContext(), styleName),
                )

        // The style is set when its load finishes, which may be after the route is drawn. The
        // bottom padding equal to the peek height keeps the camera's framing above the collapsed
        // sheet.
        mapContainer.mapView.getMapAsync { map ->
            styleFuture.onResult { style ->
                map.setStyle(style)
            }
            mapContainer.mapView.bind(mapContainer.root)
            setupMap(map)
            val padding = bottomSheetBehavior?.peekHeight ?: 0
            map.camera.setPadding(Padding(0, 0, 0, padding))
        }

        mapContainer.mapView.disableAllGestures()
    }

    private fun bindOrder(order: OrderSummary) {
        val detailSheet = sheetBinding ?: return
        // -1.0 marks an unknown distance and shows a dash.
        detailSheet.secondLabel.text = order.distance.run {
            if (order.distance == -1.0) {
                "-"
            } else {
                TextFormatUtils.formatKilometers(order.distance) + getString(
                    StyleIds.kilometerUnit,
                )
            }
        }
        // status is formatted as a duration here; -1 shows a dash.
        detailSheet.thirdLabel.text = order.status.run {
            if (order.status == -1) {
                "-"
            } else {
                TextFormatUtils.formatDuration(
                    order.status.toLong(),
                    requireContext(),
                )
            }
        }
        detailSheet.valueView.text = order.createDate.formatIsoTime()

        // A fare of -1 hides the fare row; otherwise the fare is rounded to whole units before
        // formatting, e.g. 149.6 becomes "150".
        if (order.fare == -1f) {
            detailSheet.secondContainer.visibility = View.GONE
        } else {
            detailSheet.secondContainer.visibility = View.VISIBLE
            detailSheet.firstLabel.text = order.fare.roundToInt().toString().formatCurrency(order.currency)
        }

        // An empty card type shows the placeholder icon and leaves the card number text unchanged.
        // A numeric type picks its icon, and non-numeric types or numbers too large for Int
        // (caught below) fall back to 0.
        order.payment.run {
            if (cardType == "") {
                detailSheet.arrowView.setImageResource(DrawableRes.paymentPlaceholder)
            } else {
                val paymentType =
                    if (TextUtils.isDigitsOnly(cardType)) {
                        try {
                            cardType.toInt()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            0
                        }
                    } else {
                        0
                    }
                detailSheet.arrowView.setImageResource(PaymentTypeFormatter.iconFor(paymentType))
                detailSheet.titleView.text = cardNumber
            }
        }
        if (order.cancelled) {
            detailSheet.actionButton.text = getString(StyleIds.cancelledActionText)
            detailSheet.statusView.text = getString(StyleIds.cancelledStatusText)
        } else {
            detailSheet.actionButton.text = getString(StyleIds.regularActionText)
            detailSheet.statusView.text = getString(StyleIds.regularStatusText)
        }
        // Sheet setup, and through it the map, waits for the data so the sheet is measured with
        // real content.
        setupBottomSheet()
    }

    private fun setupBottomSheet() {
        val detailSheet = sheetBinding ?: return
        bottomSheetBehavior = BottomSheetBehavior.from(detailSheet.contentLayout)

        // Captured by onSlide: it starts at the behavior's current peek and is replaced by the
        // measured value once the posted adjustSheetPeek runs.
        var peekHeightPx = bottomSheetBehavior?.peekHeight ?: 0

        // Posted so the layouts have been measured. The peek is fixed in the first posted step,
        // and the map only starts in the second, inside initSheetHeight.
        detailSheet.bottomLayout.post {
            peekHeightPx = adjustSheetPeek(detailSheet)
        }

        detailSheet.contentLayout.post {
            initSheetHeight(detailSheet)
        }

        bottomSheetBehavior?.addBottomSheetCallback(
            object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(
                    bottomSheet: View,
                    newState: Int,
                ) {
                }

                override fun onSlide(
                    bottomSheet: View,
                    slideOffset: Float,
                ) {
                    // Rebuilt from orderData on every slide event; with no path and no usable
                    // address there is nothing to frame.
                    val points = buildRoutePoints()
                    if (points.isEmpty()) return
                    val currentMap = map ?: return

                    val northEast = points.northEastCorner()
                    val southWest = points.southWestCorner()

                    // Only the two corners are fitted, which keeps the whole bounding box of the
                    // path and addresses in view.
                    val baseGeometry =
                        ComplexGeometry(listOf(PointGeometry(northEast), PointGeometry(southWest)))

                    val camera = currentMap.camera

                    // Keep the route visible above the sheet while it is being dragged
                    val position =
                        calcPosition(
                            camera,
                            baseGeometry,
                            null,
                            Padding(
                                24.dpToPx(bottomSheet.context),
                                24.dpToPx(bottomSheet.context),
                                24.dpToPx(bottomSheet.context),
                                32.dpToPx(bottomSheet.context) +
                                    (
                                        (1 - slideOffset) * peekHeightPx +
                                            bottomSheet.height * slideOffset
                                    ).toInt(),
                            ),
                            null,
                            Bearing(0.0),
                        )

                    // The bottom padding moves from the peek to the full sheet height: with a 464
                    // px peek, a 1000 px sheet and slideOffset 0.5 it is 32 dp + 232 + 500 px. The
                    // short 50 ms move lets each slide event follow the drag.
                    currentMap.camera.move(
                        position,
                        Duration.ofMilliseconds(50),
                    )
                }
            },
        )
    }

    /**
     * bottomLayout.bottom is its lower edge inside its parent, plus a 32 dp margin; e.g. a bottom
     * of 400 px where 32 dp is 64 px gives a peek of 464 px. The new value is returned for
     * onSlide.
     */
    private fun adjustSheetPeek(detailSheet: ContentDetailBinding): Int {
        bottomSheetBehavior?.peekHeight = detailSheet.bottomLayout.bottom + 32.dpToPx(detailSheet.root.context)

        return bottomSheetBehavior?.peekHeight ?: 0
    }

    /**
     * Content taller than ScreenMetrics.percentOfHeight(70) is capped to that value; e.g. content
     * measured at 1600 px against a limit of 1400 px gets a height of 1400. The sheet then opens
     * expanded and the map starts.
     */
    private fun initSheetHeight(detailSheet: ContentDetailBinding) {
        val contentHeight = detailSheet.contentLayout.measuredHeight
        val availableLimit = ScreenMetrics.percentOfHeight(70)

        if (contentHeight > availableLimit) {
            detailSheet.contentLayout.layoutParams.height = availableLimit
        }
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        showMap()
    }

    /**
     * Stores the map for onSlide and drawRoute. The start point is the first address and the end
     * point the last, and an address with a zero latitude or longitude counts as missing. With one
     * address there is a start but no end.
     */
    private fun setupMap(map: Map) {
        this.map = map
        val routePoints = buildRoutePoints()
        val pointFrom =
            orderData?.addresses?.takeIf { orderAddresses ->
                orderAddresses.isNotEmpty()
            }?.let { orderAddresses ->
                val addressFrom = orderAddresses.first()
                if (addressFrom.longitude != 0.0 && addressFrom.latitude != 0.0) {
                    GeoPoint(addressFrom.latitude, addressFrom.longitude)
                } else {
                    null
                }
            }
        val pointTo =
            orderData?.addresses?.takeIf { orderAddresses ->
                orderAddresses.isNotEmpty()
            }?.let { orderAddresses ->
                if (orderAddresses.size > 1) {
                    val addressTo = orderAddresses.last()
                    if (addressTo.longitude != 0.0 && addressTo.latitude != 0.0) {
                        GeoPoint(addressTo.latitude, addressTo.longitude)
                    } else {
                        null
                    }
                } else {
                    null
                }
            }
        mapObjectManager = MapObjectManager(map)
        // Gesture rotation and scaling are centred on the map position.
        mapBinding?.mapView!!.gestureManager?.settingsAboutMapPositionPoint =
            EventsProcessingSettings(
                RotationCenter.MAP_POSITION,
                ScalingCenter.MAP_POSITION,
            )
        if (orderData != null) {
            drawRoute(routePoints, pointFrom, pointTo)
        }
    }

    private fun drawRoute(
        pathPoints: List<GeoPoint>,
        pointFrom: GeoPoint?,
        pointTo: GeoPoint?,
    ) {
        // Both icons are resolved before anything is drawn; without a context the method returns
        // and the map stays empty.
        val toIcon =
            context
                ?.let { chooseVariant(
                    it,
                    DrawableRes.finishPinPrimary,
                    DrawableRes.finishPinSecondary,
                ) } ?: return

        val fromIcon =
            context
                ?.let { chooseVariant(
                    it,
                    DrawableRes.startPinPrimary,
                    DrawableRes.startPinSecondary,
                ) } ?: return

        val polyline =
            PolylineFactory.createPolyline(
                pathPoints,
                routeColor,
            )

        mapObjectManager?.addObject(polyline)

        // The subscription is kept in closeables so onDestroyView can close it.
        map?.let { mapInstance ->
            closeables +=
                mapInstance.camera.stateChannel.connect(
                    ContextCompat.getMainExecutor(GGApp.appContext()),
                    ::onCameraStateChanged,
                )

            // The camera is fitted to the start and end points only when the path has more than
            // three points and both points exist. Otherwise it keeps its current position.
            if (pathPoints.size > 3 && pointFrom != null && pointTo != null) {
                // Uses the same padding as onSlide at slideOffset 0 and a 300 ms move. Example:
                // two path points plus two valid addresses make four points, so the camera is
                // fitted.
                mapInstance.camera.move(
                    calcPosition(
                        mapInstance.camera,
                        ComplexGeometry(
                            listOf(
                                PointGeometry(pointFrom),
                                PointGeometry(pointTo),
                            ),
                        ),
                        null,
                        Padding(
                            24.dpToPx(context ?: return),
                            24.dpToPx(context ?: return),
                            24.dpToPx(context ?: return),
                            32.dpToPx(context ?: return) +
                                (
                                    bottomSheetBehavior
                                        ?.peekHeight
                                        ?: 0
                                ),
                        ),
                        null,
                        Bearing(0.0),
                    ),
                    Duration.ofMilliseconds(300),
                )
            }
        }

        // Each marker is added only when its point exists.
        pointFrom?.let {
            Marker(
                MarkerOptions(
                    GeoPointWithElevation(it),
                    imageFromResource(
                        DGisInitializer.getOrCreateContext(),
                        fromIcon,
                    ),
                ),
            ).run {
                mapObjectManager?.addObject(
                    this,
                )
            }
        }

        pointTo?.let {
            Marker(
                MarkerOptions(
                    GeoPointWithElevation(it),
                    imageFromResource(
                        DGisInitializer.getOrCreateContext(),
                        toIcon,
                    ),
                ),
            ).run {
                mapObjectManager?.addObject(
                    this,
                )
            }
        }
    }

    /**
     * On FREE the overlay fades out; once the animation ends it is GONE, so later FREE states skip
     * it. FLY and BUSY leave the overlay as it is.
     */
    private fun onCameraStateChanged(state: CameraState) {
        when (state) {
            CameraState.FREE -> {
                mapBinding?.overlayLayout?.apply {
                    if (visibility != View.GONE) {
                        startAnimation(collapseAnimation)
                    }
                }
            }

            CameraState.FLY,
            CameraState.BUSY,
            -> {
            }
        }
    }

    /**
     * Computed once per fragment through the lazy routeColor.
     */
    private fun createRouteColor() = RouteColor.getOldRouteColor()

    private fun getOrderPosition() = requireArguments().getInt("Order Position", -1)

    /**
     * API 33 and up use the typed getSerializable; older versions cast, and a stored value of
     * another type yields null.
     */
    private fun getChargingStatus(): OrderStatus? {
        val args = requireArguments()
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            args.getSerializable("charging_status", OrderStatus::class.java)
        } else {
            args.getSerializable("charging_status") as? OrderStatus
        }
    }

    /**
     * Path points come first, then the start and end addresses under the same non-zero rules as
     * setupMap, so the list holds up to the path size plus two points. It is empty when orderData
     * is null.
     */
    private fun buildRoutePoints(): MutableList<GeoPoint> {
        val points = mutableListOf<GeoPoint>()
        orderData
            ?.path
            ?.forEach { point ->
                points.add(GeoPoint(point.latitude, point.longitude))
            }
        orderData?.addresses?.takeIf { addresses -> addresses.isNotEmpty() }?.let { addresses ->
            val addressFrom = addresses.first()
            if (addressFrom.longitude != 0.0 && addressFrom.latitude != 0.0) {
                points.add(GeoPoint(addressFrom.latitude, addressFrom.longitude))
            }
            if (addresses.size > 1) {
                val addressTo = addresses.last()
                if (addressTo.longitude != 0.0 && addressTo.latitude != 0.0) {
                    points.add(GeoPoint(addressTo.latitude, addressTo.longitude))
                }
            }
        }
        return points
    }

    /**
     * Success fills the screen through onOrderLoaded; failure shows a message and closes the
     * screen.
     */
    private fun loadOrder(orderId: Long) {
        viewModel.loadOrderItems(
            orderId = orderId,
            doOnSuccess = { data: OrderSummary ->
                onOrderLoaded(data)
            },
            doOnError = {
                onOrderLoadFailed()
            },
        )
    }

    private fun onOrderLoaded(data: OrderSummary) {
        orderData = data
        bindOrder(data)
    }

    /**
     * The snackbar is attached to this screen's root just before the screen closes.
     */
    private fun onOrderLoadFailed() {
        binding?.apply {
            Snackbar
                .make(
                    root,
                    getString(StyleIds.orderLoadError),
                    Snackbar.LENGTH_SHORT,
                ).show()
            closeScreen()
        }
    }

    /**
     * Sends this order's id back under the history key, then closes.
     */
    private fun returnHistoryIdAndClose() {
        setFragmentResult(
            "order_fragment_request_key_history_id",
            bundleOf(
                "order_fragment_bundle_key_history_id" to orderId,
            ),
        )
        closeScreen()
    }

    /**
     * Every close path goes through here: back press, the close icon, deletion, payment change and
     * a failed load.
     */
    private fun closeScreen() {
        popFragmentsOrFinish()
    }
}
