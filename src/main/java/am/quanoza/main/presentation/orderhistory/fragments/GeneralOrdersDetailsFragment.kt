/*
 * Shows one past order in a bottom sheet over a display-only map that draws the route and its end
 * markers. onViewCreated reads the order id from the arguments, binds the two sub-layouts and asks
 * BillingViewModel for the order. onOrderLoaded fills the sheet, and setupBottomSheet, once laid
 * out, expands the sheet and only then starts the map, whose camera frames the route and is
 * re-framed as the sheet slides. Each sheet action calls the view model with callbacks. Payment
 * and delete report to the caller through setFragmentResult before popping, and view-bound fields
 * are nulled in onDestroyView.
 */
package am.quanoza.main.presentation.orderhistory.fragments

import am.quanoza.main.shared.base.BaseFragment
import app.ui.binding.DetailsLayoutBinding
import app.ui.binding.LoadingScreenBinding
import app.ui.binding.MapContainerBinding
import app.payment.model2.PaymentMethod
import app.payment.model2.PaymentSettings
import am.quanoza.main.presentation.feedback.FeedbackBottomSheetFragment
import am.quanoza.main.presentation.main.initilizers.DGisInitializer
import am.quanoza.main.presentation.payment.choosepayment.ChoosePaymentBottomSheetDialog
import am.quanoza.main.presentation.shared.dialogs.CustomAlertDialogFragment
import analytics.Analytics
import app.billing.BillingViewModel
import androidx.core.os.bundleOf
import app.dashboard.ResourceCloser
import app.money.formatCurrency
import app.fragment.transition.addBackPressedCallback
import app.fragment.transition.bind
import app.fragment.transition.chooseVariant
import app.fragment.transition.disableAllGestures
import app.fragment.transition.dismissBottomSheetSafely
import app.fragment.transition.dpToPx
import app.fragment.transition.formatIsoTime
import app.fragment.transition.getViewLifecycleOwnerOrNull
import app.fragment.transition.hasTwoElements
import app.fragment.transition.popFragmentsOrFinish
import app.fragment.transition.runWhenViewResumed
import app.fragment.transition.setPaddingNullableWithDefaults
import app.geo.map.northEastCorner
import app.geo.map.southWestCorner
import app.order2.RideDetails
import models.ParcelableComboDetails
import app.order.ErrorInfo
import app.order.OrderStatus
import app.orderhistory.model.CustomerCareSubmitRequest
import am.quanoza.main.R
import app.map.PolylineFactory
import app.session3.IntercomManager
import app.ui.util.PaymentTypeFormatter
import app.ui.util.RouteColor
import app.ui.util.ScreenMetrics
import app.ui.util.ThemeModeManager
import app.ui.util.TextFormatUtils
import app.model5.CareModel
import android.app.LocaleManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.roundToInt
import ru.alneria.sdk.File
import ru.alneria.sdk.Duration
import ru.alneria.sdk.coordinates.Bearing
import ru.alneria.sdk.coordinates.GeoPoint
import ru.alneria.sdk.geometry.ComplexGeometry
import ru.alneria.sdk.geometry.GeoPointWithElevation
import ru.alneria.sdk.geometry.PointGeometry
import ru.alneria.sdk.map.CameraState
import ru.alneria.sdk.map.Color
import ru.alneria.sdk.map.Map
import ru.alneria.sdk.map.MapObjectManager
import ru.alneria.sdk.map.Marker
import ru.alneria.sdk.map.MarkerOptions
import ru.alneria.sdk.map.Padding
import ru.alneria.sdk.map.StyleBuilder
import ru.alneria.sdk.map.calcPosition
import ru.alneria.sdk.map.imageFromResource

/**
 * Inflates LoadingScreenBinding, whose two sections are re-bound as MapContainerBinding and
 * DetailsLayoutBinding. Most methods read these through nullable fields, so callbacks that arrive
 * after the view is gone return early.
 */
@AndroidEntryPoint(BaseFragment::class)
class GeneralOrdersDetailsFragment :
    Hilt_GeneralOrdersDetailsFragment<LoadingScreenBinding>(LoadingScreenBinding::inflate) {
    
    // UI Components - nullable to prevent leaks
    private var mapBinding: MapContainerBinding? = null
    /**
     * Binding over the toolbar section that holds every sheet view and click target; it is null
     * before bindViews and after onDestroyView.
     */
    private var sheetBinding: DetailsLayoutBinding? = null
    /**
     * Created in setupBottomSheet, so it stays null until the order is bound; map padding and
     * camera framing fall back to a peek height of 0 until then.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>? = null
    
    // Order data
    private var order: RideDetails? = null
    
    // Animations - nullable for cleanup
    private var mapFadeOutAnimation: Animation? = null
    private var overlayFadeOutAnimation: Animation? = null
    
    // Invoice state
    private var invoiceData: ParcelableComboDetails? = null
    
    // Locale manager
    private var localeManager: LocaleManager? = null
    
    // State variables
    private var customerCareTypes: ArrayList<CareModel>? = null
    /**
     * Set from order.actions.hasCareOptions; true opens the customer care list, false calls
     * IntercomManager.login directly.
     */
    private var isCancellable: Boolean = false
    /**
     * Guards the cancel/blacklist row: set before a request starts and cleared in each of the four
     * result callbacks, so taps are ignored while one is pending.
     */
    private var isCancelling: Boolean = false
    /**
     * Chooses which request requestCancel sends; it starts true when the loaded timestamp is not
     * -1 and is flipped by the two success callbacks.
     */
    private var isBlackListed: Boolean = false
    /**
     * Id passed to loadOrderSummary when undoing; taken from the order's timestamp on load and
     * from ErrorInfo.orderId after a successful blacklist.
     */
    private var blackListId: Long? = null
    
    // Payment related - nullable
    private var selectedPayment: PaymentSettings? = null
    /**
     * Kept so the payment list refresh and the selection callback reach the dialog shown last.
     */
    private var paymentDialog: ChoosePaymentBottomSheetDialog? = null
    
    // Map related
    private var map: Map? = null
    /**
     * Built from the map passed to getMapAsync; the polyline and both markers are added through
     * it.
     */
    private var mapObjectManager: MapObjectManager? = null
    private val viewModel: BillingViewModel by viewModels()
    /**
     * Camera state subscriptions closed in onDestroyView; each drawRouteAndMarkers call adds one.
     */
    private val closeables = mutableListOf<AutoCloseable?>()
    
    // Lazy initialization for arguments
    private val orderIdValue by lazy { readOrderIdArgument() }
    private val routeColor: Color by lazy { createRouteColor() }
    /**
     * Row index supplied by the caller and echoed back in the delete result; -1 when none was
     * given.
     */
    private val orderPosition: Int
        get() = requireArguments().getInt(ARG_ORDER_POSITION, -1)
    /**
     * Read on every access. The typed getSerializable overload exists only from API 33; older
     * versions use the untyped one with a safe cast, so a missing or different value yields null.
     */
    private val chargingStatus: OrderStatus?
        get() {
            val bundle = requireArguments()
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable(ARG_CHARGING_STATUS, OrderStatus::class.java)
            } else {
                bundle.getSerializable(ARG_CHARGING_STATUS) as? OrderStatus
            }
        }
    
    /**
     * The order of steps matters. bindViews must run before anything that reads mapBinding or
     * sheetBinding, and setupAnimations before setupMap, which is reached later from
     * setupBottomSheet and uses overlayFadeOutAnimation. Listeners are attached before the data
     * arrives, so handlers that need loaded data return early while it is still null.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // Setup back navigation
        addBackPressedCallback(onBackPressed = ::navigateBackCallback)
        
        // Validate order ID
        requireOrderId()
        
        // Get locale manager if needed
        localeManager = getLocaleManagerIfNeeded()
        
        // Initialize UI
        bindViews()
        setupAnimations()
        loadOrderDetails()
        setupClickListeners()
        loadSelectedPayment()
        loadCustomerCareData()
        // Handle charging status
        handleChargingStatus()
    }
    
    /**
     * Throws when no order id argument was supplied, so the screen fails at creation instead of
     * sending requests with -1.
     */
    private fun requireOrderId() {
        if (orderIdValue == INVALID_ORDER_ID) {
            throw IllegalArgumentException()
        }
    }
    
    /**
     * LocaleManager is a system service only from API 33; on older versions this returns null.
     */
    private fun getLocaleManagerIfNeeded() =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireActivity().getSystemService(Context.LOCALE_SERVICE) as LocaleManager
        } else null
    
    /**
     * Both sub-bindings wrap views of the inflated base binding; nothing is bound when that
     * binding is absent.
     */
    private fun bindViews() {
        val binding = binding ?: return
        mapBinding = MapContainerBinding.bind(binding.bottomSection.root)
        sheetBinding = DetailsLayoutBinding.bind(binding.toolbarSection.root)
    }
    
    /**
     * Every action is throttled, and the cancel/blacklist row also ignores taps while isCancelling
     * is set.
     */
    private fun setupClickListeners() {
        if (binding == null) return
        val sheetBinding = this.sheetBinding ?: return
        sheetBinding.invoiceLayout.setThrottledClickListener { showInvoice() }
        sheetBinding.customerCareLayout.setThrottledClickListener { onCustomerCareClick() }
        sheetBinding.ratingLayout.setThrottledClickListener { showFeedback() }
        sheetBinding.backButton.setThrottledClickListener { navigateBack() }
        sheetBinding.blackListLayout.setThrottledClickListener {
            if (!isCancelling) {
                requestCancel()
            }
        }
        sheetBinding.payNowBtn.setThrottledClickListener { showPaymentDialog() }
        sheetBinding.removeOrderLayout.setThrottledClickListener { showDeleteDialog() }
    }
    
    // Ignores clicks that come sooner than CLICK_THROTTLE_MS after the last handled one
    private fun View.setThrottledClickListener(action: () -> Unit) {
        // Kept in this listener's closure, so each view is throttled on its own, and a start of 0
        // lets the first tap through. With 600 ms, taps at 1000 and 1400 run only the first, and a
        // tap at 1600 runs again.
        var lastClickTime = 0L
        setOnClickListener {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            if (elapsedRealtime - lastClickTime >= CLICK_THROTTLE_MS) {
                lastClickTime = elapsedRealtime
                action()
            }
        }
    }
    
    /**
     * With care options the local list dialog opens. Otherwise login runs in the view lifecycle
     * scope, and the early return when there is no view also skips the analytics event.
     */
    private fun onCustomerCareClick() {
        if (isCancellable) {
            showCustomerCareDialog()
        } else {
            val scope = getViewLifecycleOwnerOrNull(this)?.lifecycleScope ?: return
            IntercomManager.login(scope)
        }
        Analytics.logEvent(
            "open_help_and_support",
            "screen_type" to Analytics.Screen.HISTORY_ORDER_DETAILS.title
        )
    }
    
    /**
     * Refetches the order after the sheet is dismissed, so the rating badge and rating row reflect
     * a new rating.
     */
    private fun showFeedback() {
        FeedbackBottomSheetFragment.newInstance(childFragmentManager, orderIdValue)
            .setOnDismissCallback { loadOrderDetails() }
    }
    
    /**
     * Runs from setupBottomSheet's post, after the peek height is known. The overlay is shown to
     * cover the map until onCameraStateChanged fades it out, and the map style is chosen by the
     * current theme and loaded asynchronously.
     */
    private fun setupMap() {
        mapBinding?.apply {
            overlayLayout.visibility = View.VISIBLE
            viewLifecycleOwner.lifecycle.addObserver(mapView)
            val styleName = if (ThemeModeManager.isDarkMode()) "gg_style_v2_dark.2gis" else "gg_style_v2.2gis"
            val styleFuture = StyleBuilder(DGisInitializer.getOrCreateContext())
                .loadStyle(File.fromAsset(DGisInitializer.getOrCreateContext(), styleName))
            mapView.getMapAsync { map ->
                mapView.bind(root)
                styleFuture.onResult { style -> map.setStyle(style) }
                // Objects are drawn before the padding below is set; drawRouteAndMarkers computes
                // its own bottom padding from the peek height.
                initMapObjects(map)
                with(map.camera) {
                    setPadding(
                        Padding( 0, 0, 0,
                            bottomSheetBehavior?.peekHeight ?: 0)
                    )
                }
            }
            // The map is display only, with every touch gesture disabled.
            mapView.disableAllGestures()
        }
        // Fades the full-screen loading layout; the listener hides it when the fade ends.
        binding?.loadingLayout?.startAnimation(overlayFadeOutAnimation)
    }
    
    /**
     * Markers are placed only where neither latitude nor longitude is exactly 0.0, which counts as
     * missing. The destination marker needs at least two addresses, so a one-address order gets
     * only a departure marker. Does nothing while no order is loaded.
     */
    private fun initMapObjects(map: Map) {
        this.map = map
        mapObjectManager = MapObjectManager(map)
        order?.let { order ->
            val departurePoint: GeoPoint?
            val destinationPoint: GeoPoint?
            
            if (order.addresses.isNotEmpty()) {
                departurePoint = if (order.addresses.first().longitude != 0.0 && 
                    order.addresses.first().latitude != 0.0) {
                    GeoPoint(order.addresses.first().latitude, order.addresses.first().longitude)
                } else null
                
                destinationPoint = if (order.addresses.size > 1 && 
                    order.addresses.last().longitude != 0.0 && 
                    order.addresses.last().latitude != 0.0) {
                    GeoPoint(order.addresses.last().latitude, order.addresses.last().longitude)
                } else null
            } else {
                departurePoint = null
                destinationPoint = null
            }
            
            val points = buildRoutePoints()
            drawRouteAndMarkers(points, departurePoint, destinationPoint)
        }
    }
    
    /**
     * Builds polyline points in reverse address order: the last address, then every path point,
     * then the first address, which is added only when there are at least two addresses. Addresses
     * A,B with path p1,p2 give [B, p1, p2, A]; a single address A with no path gives [A]. Zero
     * coordinates are skipped, and a missing order gives an empty list.
     */
    private fun buildRoutePoints(): List<GeoPoint> {
        val points = mutableListOf<GeoPoint>()
        order?.let {
            if (it.addresses.isNotEmpty()) {
                if (it.addresses.last().longitude != 0.0 &&
                    it.addresses.last().latitude != 0.0
                )
                    points.add(GeoPoint(it.addresses.last().latitude, it.addresses.last().longitude))
                it.path?.forEach { path ->
                    points.add(GeoPoint(path.latitude, path.longitude))
                }
                if (it.addresses.size > 1) {
                    if (it.addresses.first().longitude != 0.0)
                        if (it.addresses.first().latitude != 0.0)
                            points.add(GeoPoint(it.addresses.first().latitude, it.addresses.first().longitude))
                }
            }
        }
        return points
    }
    
    private fun drawRouteAndMarkers(
        points: List<GeoPoint>,
        departurePoint: GeoPoint?,
        destinationPoint: GeoPoint?
    ) {
        val context = context ?: return
        // chooseVariant picks one of two drawables for each icon.
        val destinationIconRes = chooseVariant(context, R.drawable.arrive_icon, R.drawable.departure_icon)
        val departureIconRes = chooseVariant(context, R.drawable.active_marker, R.drawable.start_marker)

        // Draw existing route
        if (points.hasTwoElements()) {
            val polyline = PolylineFactory.createPolyline(points, routeColor)
            mapObjectManager?.addObject(polyline)
        }
        
        // Center and zoom map
        map?.let { m ->
            with(m.camera) {
                // Camera state drives the overlay fade; the subscription is stored so
                // onDestroyView can close it.
                closeables.add(stateChannel.connect(::onCameraStateChanged))
                // The camera moves to fit the route only for more than three points; with three or
                // fewer it stays where it is.
                if (points.size > 3) {
                    // The area to fit is given by the northEastCorner and southWestCorner of the
                    // points.
                    val geometry = ComplexGeometry(
                        listOf(
                            PointGeometry(points.northEastCorner()),
                            PointGeometry(points.southWestCorner())
                        )
                    )
                    // The bottom inset adds the sheet's peek height, so the route is framed in the
                    // map area left above the collapsed sheet; bearing 0 keeps north up.
                    val basePos = calcPosition(
                        this,
                        geometry,
                        screenArea = Padding(
                            24.dpToPx(context),
                            24.dpToPx(context),
                            24.dpToPx(context),
                            32.dpToPx(context) + (bottomSheetBehavior?.peekHeight ?: 0)
                        ),
                        bearing = Bearing(0.0)
                    )
                    m.camera.move(basePos, Duration.ofMilliseconds(300L))
                }
            }
        }
        
        // Add markers
        departurePoint?.let { point ->
            val geoPointWithZ = GeoPointWithElevation(point)
            val markerOptions = MarkerOptions(
                position = geoPointWithZ,
                icon = imageFromResource(DGisInitializer.getOrCreateContext(), departureIconRes)
            )
            val marker = Marker(markerOptions)
            mapObjectManager?.addObject(marker)
        }
        
        destinationPoint?.let { point ->
            val geoPointWithZ = GeoPointWithElevation(point)
            val markerOptions = MarkerOptions(
                position = geoPointWithZ,
                icon = imageFromResource(DGisInitializer.getOrCreateContext(), destinationIconRes)
            )
            val marker = Marker(markerOptions)
            mapObjectManager?.addObject(marker)
        }
    }
    
    /**
     * Only FREE starts the overlay fade. The visibility check skips restarting it once the
     * animation end has set the overlay to GONE.
     */
    private fun onCameraStateChanged(state: CameraState) {
        when (state) {
            CameraState.BUSY -> {}
            CameraState.FLY -> {}
            CameraState.FREE -> {
                mapBinding?.overlayLayout?.let { overlay ->
                    if (overlay.visibility != View.GONE) {
                        overlay.startAnimation(mapFadeOutAnimation)
                    }
                }
            }
        }
    }
    
    /**
     * Runs at start and after feedback is dismissed; results arrive in onOrderLoaded or
     * onOrderLoadFailed.
     */
    private fun loadOrderDetails() {
        viewModel.loadOrderPayments(orderIdValue,::onOrderLoaded,::onOrderLoadFailed)
    }

    /**
     * Stores the order before binding, because map setup, reached from bindOrderDetails through
     * setupBottomSheet, reads it. A timestamp other than -1 marks the order as blacklisted, and
     * that value becomes the id for undoing it.
     */
    private fun onOrderLoaded(it:RideDetails){
        order = it
        bindOrderDetails(it)
        isBlackListed = it.timestamp != -1L
        blackListId = it.timestamp
    }
    /**
     * Shows the error and leaves the screen; with no view, nothing happens, navigation included.
     */
    private fun onOrderLoadFailed(){
        binding?.let { binding ->
            Snackbar.make(
                binding.root,
                getString(R.string.full_detail_failed_load_order_title),
                Snackbar.LENGTH_SHORT
            ).show()
            navigateBack()
        }
    }

    /**
     * Empty strings and -1 mean missing data here. Empty addresses show the blank title, an empty
     * manufacturer name or a distance of -1 shows "-", and a price of -1 hides the fare row.
     */
    private fun bindOrderDetails(order: RideDetails) {
        val sheetBinding = this.sheetBinding ?: return
        
        // Bind addresses
        if (order.addresses.isNotEmpty()) {
            sheetBinding.caption.text = if (order.addresses.first().address == "") getString(R.string.blank_title) else order.addresses.first().address
            if (order.addresses.size > 1) {
                sheetBinding.note.text = if (order.addresses.last().address == "") getString(R.string.blank_title) else order.addresses.last().address
            } else {
                sheetBinding.note.text = getString(R.string.blank_title)
            }
        } else {
            sheetBinding.caption.text = getString(R.string.blank_title)
            sheetBinding.note.text = getString(R.string.blank_title)
        }
        
        sheetBinding.amount.text = if (order.order.car.manufacturer.name == "") "-" else order.order.car.manufacturer.name
        sheetBinding.label.text = if (order.distance!=-1.0) (TextFormatUtils.formatKilometers(order.distance) + getString(R.string.km)) else "-"
        
        // Handle fare/discount
        if (order.price == -1.0f) {
            sheetBinding.discountLayout.visibility = View.GONE
        } else {
            sheetBinding.discountLayout.visibility = View.VISIBLE
            // The price is rounded to a whole number before currency formatting, so 249.6 becomes
            // 250.
            sheetBinding.detail.text = order.price.roundToInt().toString().formatCurrency(order.currency)
        }
        
        // Handle rating
        if (order.rate.value != -1.0f) {
            sheetBinding.badge.visibility = View.VISIBLE
            sheetBinding.status.text = order.rate.value.toInt().toString()
        }
        sheetBinding.dateText.text = order.completedDate.formatIsoTime()
        // Handle payment method
        if (order.payment.cardType=="") {
            sheetBinding.avatar.setImageResource(R.drawable.home_icon)
            sheetBinding.subtitle.text = getString(R.string.cash_payment)
        }else{
            val iconRes = PaymentTypeFormatter.iconFor(if(TextUtils.isDigitsOnly(order.payment.cardType)){
                try {
                    order.payment.cardType.toInt()
                } catch (e: Exception) {
                    e.printStackTrace()
                    0
                }
            }else{
                0
            })
            sheetBinding.avatar.setImageResource(iconRes)
            sheetBinding.subtitle.text = order.payment.cardNumber
        }
        
        // Handle rating action
        if (order.actions.canRate && (order.rate.value == -1.0f || order.rate.value == 0.0f)) {
            sheetBinding.ratingLayout.visibility = View.VISIBLE
            sheetBinding.divider.visibility = View.VISIBLE
        } else {
            sheetBinding.ratingLayout.visibility = View.GONE
            sheetBinding.divider.visibility = View.GONE
        }
        
        // Handle blacklist action
        if (order.actions.canBlackList) {
            sheetBinding.blackListLayout.visibility = View.VISIBLE
            if(order.timestamp != -1L)sheetBinding.title.text = getString(R.string.blacklisted_title)
            else sheetBinding.title.text = getString(R.string.cancel_order)
        } else {
            sheetBinding.blackListLayout.visibility = View.GONE
        }
        
        // Handle cancellable state
        isCancellable = order.actions.hasCareOptions
        
        // Handle cancelled order
        if (order.cancelled) {
            // Only the button text and message change here; whether the pay-now row shows is
            // decided by handleChargingStatus.
            sheetBinding.payNowBtn.text =  getString( R.string.cancelled_title)
            sheetBinding.message.text = getString(R.string.cancelled_info)
        } else {
            sheetBinding.payNowBtn.text = getString(R.string.certificate_title)
            sheetBinding.message.text = getString(R.string.return_order_dialog)
        }
        
        // Setup bottom sheet
        setupBottomSheet()
    }
    
    /**
     * Reads only the argument, not the loaded order, and runs once at view creation. A non-null
     * status other than SUCCESS shows the pay-now row and hides delete, and the button is enabled
     * only for ERROR.
     */
    private fun handleChargingStatus() {
        // Show payment button if payment is required
        if (chargingStatus != null && chargingStatus != OrderStatus.SUCCESS) {
            sheetBinding?.apply {
                payNowLayout.visibility = View.VISIBLE
                payNowBtn.isEnabled= chargingStatus == OrderStatus.ERROR
                removeOrderLayout.visibility = View.GONE
            }
        }
    }
    
    /**
     * Requires a loaded order, and requests the invoice by order.order.id rather than by the id
     * argument.
     */
    private fun loadInvoice() {
        order?.let { order ->
            viewModel.loadInvoiceDetails(order.order.id,::onInvoiceLoaded)
        }
    }
    
    /**
     * Cached so later taps show it without a new request; showing waits for runWhenViewResumed.
     */
    private fun onInvoiceLoaded(invoice: ParcelableComboDetails) {
        invoiceData = invoice
        // Show the invoice once the view is resumed
        runWhenViewResumed {
            showInvoiceDialog(invoice)
        }
    }
    
    /**
     * The invoice goes into the arguments under INVOICE_DATA, and the dialog is shown in the child
     * fragment manager.
     */
    private fun showInvoiceDialog(invoice: ParcelableComboDetails) {
        val dialog = InvoiceBottomSheetDialog.newInstance(Bundle().apply {
            putSerializable("INVOICE_DATA", invoice)
        })
        dialog.show(childFragmentManager, dialog.toString())
    }
    
    /**
     * Returns without showing anything while payment settings are not loaded. Once the dialog is
     * shown, the settings are fetched again and onPaymentsUpdated pushes them into it.
     */
    private fun showPaymentDialog() {
        paymentDialog = ChoosePaymentBottomSheetDialog.newInstance(
            mustHaveAddNewPayment = true,
            debtStatusMustBeEnabled = true
        )


        val innerPayment=selectedPayment?:return
        val selectedPayment= innerPayment.selected
        paymentDialog?.configure(
            profilesWithPayments = innerPayment,
            selectedPaymentId = selectedPayment?.paymentId ,
            paymentRepository = viewModel.paymentRepository,
            paymentSelectedCallback = ::paymentClickCListener,
            browserClosedCallback = ::openChromeTabCallBack
        )
        
        // The dialog is shown in the activity's fragment manager; with no activity the method
        // returns, so no refresh or analytics follow.
        paymentDialog?.show(activity?.supportFragmentManager ?: return, paymentDialog.toString())
        viewModel.loadPaymentMethod(orderIdValue,::onPaymentsUpdated)
        Analytics.logEvent(
            "payment_change_click",
            "screen_type" to Analytics.Screen.HISTORY_ORDER_DETAILS.title
        )
    }
    /**
     * Closes the dialog, then submits the chosen payment id for this order; the result is
     * delivered and the screen closed only on completion.
     */
    private fun paymentClickCListener(method:PaymentMethod){
        paymentDialog?.let { it.dismissBottomSheetSafely() }
        viewModel.loadOrdersInRange(orderIdValue,method.paymentId
        ) {
            onPaymentSelected()
        }
    }
    /**
     * The caller receives the order id under the history keys before this screen is popped.
     */
    private fun onPaymentSelected() {
        setFragmentResult(
            ARG_REQUEST_KEY_HISTORY_ID,
            bundleOf(ARG_BUNDLE_KEY_HISTORY_ID to orderIdValue)
        )
        navigateBack()
    }
    private fun onPaymentsUpdated(payments: PaymentSettings) {
        paymentDialog?.updateProfiles(payments)
    }
    
    /**
     * When the dialog reports that the browser closed, payment settings are reloaded so the next
     * dialog uses them.
     */
    private fun openChromeTabCallBack() {
        loadSelectedPayment()
    }
    
    private fun loadCustomerCareData() {
        viewModel.loadCustomerCare(::onCustomerCareTypesLoaded)
    }
    
    /**
     * The cast requires the view model to deliver an ArrayList; any other List type throws
     * ClassCastException.
     */
    private fun onCustomerCareTypesLoaded(types: List<CareModel>) {
        customerCareTypes = types as ArrayList<CareModel>
    }
    
    /**
     * Nothing is shown until the care types load. Picking an item sends the request and closes the
     * dialog, which lives in the parent fragment manager.
     */
    private fun showCustomerCareDialog() {
        val types = customerCareTypes ?: return
        val dialog = CustomerCareDialogFragment.newInstance(types)
        dialog.setListener(object : CustomerCareDialogFragment.CustomerCareListener {
            override fun onItemSelected(id: Long, careType: String, careTypeText: String) {
                sendCustomerCareRequest(id, careTypeText)
                dialog.dismissBottomSheetSafely()
            }
        })
        dialog.show(parentFragmentManager, "customer_care_dialog")
    }
    
    /**
     * Records the chosen option for this order, then logs in with the option's text; the login is
     * skipped when the view is gone.
     */
    private fun sendCustomerCareRequest(id: Long, what: String) {
        viewModel.selectCareOption(CustomerCareSubmitRequest(id, orderIdValue))
        getViewLifecycleOwnerOrNull(this)?.lifecycleScope?.let { scope ->
            IntercomManager.login(scope, what)
        }
    }
    
    /**
     * Only the positive button gets an action, deleteHistory, and it is skipped when show returns
     * null.
     */
    private fun showDeleteDialog() {
        CustomAlertDialogFragment.show(
            fragmentManager = parentFragmentManager,
            description = getString(R.string.you_really_want_to_delete_information),
            positiveButton = CustomAlertDialogFragment.DialogButton.SecondaryButton(
                textRes = R.string.cancel_dialog_title,
                colorRes = R.color.white
            ),
            negativeButton = CustomAlertDialogFragment.DialogButton.PrimaryButton(
                textRes = R.string.exit_title,
                colorRes = R.color.black_2
            )
        )?.setPositiveAction(::deleteHistory)
    }
    
    private fun deleteHistory() {
        viewModel.loadOrderRefunds(orderIdValue,::deleteHistoryDone)
    }
    /**
     * Reports the list position from the arguments so the caller can remove that row, then leaves;
     * a caller that passed no position receives -1.
     */
    private fun deleteHistoryDone(){
        setFragmentResult(
            ARG_REQUEST_KEY_DELETE,
            bundleOf(ARG_BUNDLE_KEY_DELETE to orderPosition)
        )
        navigateBack()
    }
    
    /**
     * Uses the cached invoice when there is one; otherwise it requests it, and onInvoiceLoaded
     * caches and shows it.
     */
    private fun showInvoice() {
        invoiceData?.let { invoice ->
            showInvoiceDialog(invoice)
        } ?: loadInvoice()
    }
    
    private fun loadSelectedPayment() {
        viewModel.loadPaymentMethod(orderIdValue,::onSelectedPaymentLoaded)
    }
    
    /**
     * Read by showPaymentDialog and replaced on every load.
     */
    private fun onSelectedPaymentLoaded(payment: PaymentSettings) {
        selectedPayment = payment
    }
    
    private fun navigateBack() {
        popFragmentsOrFinish()
    }
    
    private fun navigateBackCallback() {
        navigateBack()
    }
    
    /**
     * Two opposite requests share this entry: a blacklisted order with a known id is undone
     * through loadOrderSummary, and any other order is blacklisted through loadOrderDetails. The
     * snackbar is created with empty text, and whichever callback runs gives it its message.
     */
    private fun requestCancel() {
        val sheetBinding = this.sheetBinding ?: return
        val snackbar = Snackbar.make(sheetBinding.getRoot(), "", Snackbar.LENGTH_SHORT)
        isCancelling = true

        val blackListId = this.blackListId
        if (isBlackListed && blackListId != null && blackListId != -1L) {
            viewModel.loadOrderSummary(blackListId, {
                onCancelSuccess(sheetBinding,snackbar)
            }, {
                onCancelFailure(snackbar)
            })
        } else {
            viewModel.loadOrderDetails(orderIdValue,{
                onBlackListed(sheetBinding,snackbar, it)
            },{
                onBlackListFailed(snackbar)
            })
        }
    }

    /**
     * Undo succeeded, so the title returns to the cancel label and the next tap blacklists again;
     * blackListId is kept, but isBlackListed false stops it from being used.
     */
    private fun onCancelSuccess(sheetBinding: DetailsLayoutBinding,snackbar: Snackbar) {
        sheetBinding.title.setText(R.string.cancel_order)
        snackbar.apply {
            setText(R.string.order_cancelled)
            show()
        }
        isCancelling = false
        isBlackListed = false
    }

    private fun onCancelFailure(snackbar: Snackbar) {
        snackbar.apply {
            setText(R.string.failed_cancel_order)
            show()
        }
        isCancelling = false
    }

    /**
     * The returned orderId becomes the id for a later undo, so the next tap takes the
     * loadOrderSummary branch.
     */
    private fun onBlackListed(
        sheetBinding: DetailsLayoutBinding,
        snackbar: Snackbar,
        blackListModel: ErrorInfo
    ) {
        sheetBinding.title.setText(R.string.blacklisted_title)
        snackbar.apply {
            setText(R.string.order_blacklisted)
            show()
        }
        isCancelling = false
        isBlackListed = true
        blackListId = blackListModel.orderId
    }

    private fun onBlackListFailed(snackbar: Snackbar) {
        isCancelling = false
        snackbar.apply {
            setText(R.string.failed_add_order)
            show()
        }
    }


    /**
     * Both fades load the same resource but hide different views when they end: the map overlay
     * and the loading layout.
     */
    private fun setupAnimations() {
        context?.let { ctx ->
            // Map fade out animation
            mapFadeOutAnimation = AnimationUtils.loadAnimation(ctx, R.anim.fade_out).apply {
                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {}
                    override fun onAnimationRepeat(animation: Animation) {}
                    override fun onAnimationEnd(animation: Animation) {
                        mapBinding?.overlayLayout?.visibility = View.GONE
                    }
                })
            }
            
            // Overlay fade out animation
            overlayFadeOutAnimation = AnimationUtils.loadAnimation(ctx, R.anim.fade_out).apply {
                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {}
                    override fun onAnimationRepeat(animation: Animation) {}
                    override fun onAnimationEnd(animation: Animation) {
                        binding?.loadingLayout?.visibility = View.GONE
                    }
                })
            }
        }
    }
    
    /**
     * Called on every bind of the order. The first post sets the peek height to the list's bottom
     * plus 32 dp and records it in offset. The second caps the sheet at 70 percent of screen
     * height, expands it and starts the map.
     */
    private fun setupBottomSheet() {
        // Configure bottom sheet behavior
        val binding=sheetBinding?:return
        bottomSheetBehavior = BottomSheetBehavior.from(binding.generalOrderBottomSheetLayout).apply {
            // The collapsed height used to interpolate camera padding while sliding; it starts at
            // the layout's peek height and is replaced by the measured value.
            var offset=peekHeight
            // Peek height reaches the bottom of the list
            binding.list.post {
                bottomSheetBehavior?.peekHeight = binding.list.bottom + 32.dpToPx(binding.root.context)
                offset=bottomSheetBehavior?.peekHeight ?: 0
            }
            
            // Clamp the sheet height, expand it, then set up the map
            binding.generalOrderBottomSheetLayout.post {
                val height=binding.generalOrderBottomSheetLayout.measuredHeight
                val maxSize = ScreenMetrics.percentOfHeight(70)
                if (height > maxSize) {
                    binding.generalOrderBottomSheetLayout.layoutParams.height =maxSize
                }
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                setupMap()
            }

            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {}
                // Re-frames the route on each slide step with a short 50 ms move. The bottom
                // padding goes linearly from the collapsed height to the full sheet height: with
                // offset 400, sheet height 1200 and slideOffset 0.5, it is 32 dp plus 800 px.
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    map?.let { mapObj ->
                        if (context != null) {
                            val points = buildRoutePoints()
                            val northEast = points.northEastCorner()
                            val southWest = points.southWestCorner()
                            val geometry = ComplexGeometry(
                                listOf(
                                    PointGeometry(northEast),
                                    PointGeometry(southWest)
                                )
                            )
                            val basePos = calcPosition(
                                mapObj.camera,
                                geometry,
                                screenArea = Padding(
                                    24.dpToPx(binding.root.context),
                                    24.dpToPx(binding.root.context),
                                    24.dpToPx(binding.root.context),
                                    32.dpToPx(binding.root.context) + ((1 - slideOffset) * offset + slideOffset * bottomSheet.height).toInt()
                                ),
                                bearing = Bearing(0.0)
                            )
                            mapObj.camera.move(basePos, Duration.ofMilliseconds(50L))
                        }
                    }
                }
            })
        }
    }
    
    /**
     * Resets the root's top padding through setPaddingNullableWithDefaults and returns the insets
     * unconsumed.
     */
    private fun applyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        binding?.let { binding ->
            binding.root?.setPaddingNullableWithDefaults(
                top = 0,
            )

        }
        
        return insets
    }

    
    private fun createRouteColor() =RouteColor.getOldRouteColor()
    
    /**
     * Keys for arguments and results; callers listen on the request keys and read values under the
     * bundle keys.
     */
    companion object Factory {
        private const val ARG_ORDER_ID = "Order ID"
        private const val ARG_ORDER_POSITION = "Order Position"
        private const val INVALID_ORDER_ID = -1L
        private const val ARG_CHARGING_STATUS = "charging_status"
        private const val ARG_REQUEST_KEY_DELETE = "order_fragment_request_key_delete_order"
        private const val ARG_BUNDLE_KEY_DELETE = "order_fragment_bundle_key_delete_order"
        private const val ARG_REQUEST_KEY_HISTORY_ID = "order_fragment_request_key_history_id"
        private const val ARG_BUNDLE_KEY_HISTORY_ID = "order_fragment_bundle_key_history_id"
        private const val CLICK_THROTTLE_MS = 600L
        
        // Position defaults to -1 and charging status to null, which leaves the pay-now row as
        // laid out; the order id must not be -1.
        fun newInstance(
            orderId: Long,
            position: Int = -1,
            chargingStatus: OrderStatus? = null
        ): GeneralOrdersDetailsFragment {
            return GeneralOrdersDetailsFragment().apply {
                arguments = Bundle().apply {
                    putLong(ARG_ORDER_ID, orderId)
                    putInt(ARG_ORDER_POSITION, position)
                    putSerializable(ARG_CHARGING_STATUS, chargingStatus)
                }
            }
        }
    }
    /**
     * Insets are routed to applyWindowInsets only if the base binding exists when this runs.
     */
    override fun installInsetsListener() {
        binding?.root?.let { root ->
            ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets ->
                applyWindowInsets(v, insets)
            }
        }
    }
    private fun readOrderIdArgument(): Long {
        return requireArguments().getLong(ARG_ORDER_ID, INVALID_ORDER_ID)
    }
    
    /**
     * View-scoped fields are cleared after super, so late view-model callbacks find null bindings
     * and return. The order and invoice are dropped too, and a recreated view loads them again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        
        // Clear all references to prevent memory leaks
        mapBinding = null
        sheetBinding = null
        bottomSheetBehavior = null
        selectedPayment = null
        order = null
        
        // Clear animations
        mapFadeOutAnimation = null
        overlayFadeOutAnimation = null
        
        // Clear invoice data
        invoiceData = null
        
        // Clear locale manager
        localeManager = null
        
        // Clear map
        map = null
        mapObjectManager = null
       // Camera state subscriptions end here.
       closeables.forEach { ResourceCloser.closeQuietly(it) }
    }
}
