/*
 * Drives the home map screen: it loads the map and its style asynchronously, then redraws markers,
 * route polylines, driver and parking layers and refits the camera as flows from the view models
 * and EventBus messages arrive. Every non-null screen state from MapStateViewModel selects a mode
 * function that turns gestures, polling, the pin and map layers on or off, while
 * updateCameraBounds picks which points to fit for that state. Map objects live in nullable fields
 * that are set in onMapReady and cleared in onDestroyView, so calls made before the map exists or
 * after the view is gone do nothing. Traffic routes go through a chain that measures the polyline,
 * inserts vertices at colour boundaries and assigns one level per span. Connectivity loss, deep
 * links, startup location, order routing and a pending file upload are handled alongside.
 */
package am.quanoza.main.presentation.main.home

import app.address.chooser.AddressModel
import app.address.chooser.LocationModel
import am.quanoza.main.presentation.GGApp
import am.quanoza.main.presentation.main.initilizers.DGisInitializer
import am.quanoza.main.presentation.main.order.OrderFragment
import am.quanoza.main.presentation.main.order.SharedOrderFragment
import am.quanoza.main.presentation.main.tariffs.dialogs.FareChangedDialogFragment
import am.quanoza.main.presentation.shared.dialogs.CustomAlertDialogFragment
import analytics.AnalyticsViewModel
import android.Manifest
import android.animation.ObjectAnimator
import android.content.Intent
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.order.model.DriverDto
import app.order.model.SegmentColor
import com.google.firebase.messaging.FirebaseMessaging
import dagger.hilt.android.AndroidEntryPoint
import am.quanoza.main.shared.base.BaseFragment
import app.dashboard.MainViewModel
import app.ui.binding.MapControlsBinding
import app.ui.binding.FrameImageBinding
import deeplink.DeepLinkAction
import deeplink.DeepLinkHandler
import am.quanoza.main.presentation.main.tariffs.TariffsFragment
import am.quanoza.main.presentation.shuttle.book.ShuttleBookFragment
import tariff.model2.TariffStateByProductIdRequestModel
import app.events.AppEvents
import app.events.EventBus
import app.events.EventListener
import app.events.EventType
import app.fragment.transition.TransitionType
import app.fragment.transition.addTrafficSource
import app.fragment.transition.bind
import app.fragment.transition.showNewOrderOrHome
import app.fragment.transition.resetCameraOrientation
import app.fragment.transition.disableAllGestures
import app.fragment.transition.dismissSafely
import app.fragment.transition.enableTiltAndRotation
import app.fragment.transition.fadeIn
import app.fragment.transition.fadeOut
import app.fragment.transition.hasTwoElements
import app.fragment.transition.viewLifecycleOwnerOrNull
import app.fragment.transition.replaceFragmentWhenResumed
import app.fragment.transition.removeTrafficSource
import app.fragment.transition.setMargins
import app.fragment.transition.setPaddingNullableWithDefaults
import app.fragment.transition.showStyledSnackbar
import app.fragment.transition.showSnackbar
import app.fragment.transition.chooseVariant
import app.fragment.transition.dpToPx
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.session2.LocationProvider
import app.session2.hasFineLocationPermission
import app.session2.isLocationEnabled
import app.geo.map.ClusterLayer
import app.geo.map.DriverMarkers
import app.geo.map.ParkingPointsController
import app.geo.map.PolylineDecoder
import app.geo.map.northEastCorner
import app.geo.map.southWestCorner
import app.screen.Screen
import app.screen.MapStateViewModel
import app.network.NetworkUtil
import onboarding.OnBoardingViewModel
import app.order3.OrderViewModel
import order.model.PartnerDomainModel
import order.model.Order
import order.model.OrderStatus
import app.order.model.OrderEstimateResponseModel
import app.ordertracking.OrderTrackingViewModel
import panels.BottomPanel
import app.map.PolylineFactory
import app.map.Availability
import app.map.AvailabilityStore
import kotlinx.coroutines.flow.filterNotNull
import app.session3.AppPreferences
import app.payment.ScreenState
import am.quanoza.main.R
import app.ride.RideViewModel
import app.map2.RouteBoundsModel
import ru.alneria.sdk.Duration
import ru.alneria.sdk.Future
import ru.alneria.sdk.coordinates.Bearing
import ru.alneria.sdk.coordinates.GeoPoint
import ru.alneria.sdk.geometry.ComplexGeometry
import ru.alneria.sdk.geometry.GeoPointWithElevation
import ru.alneria.sdk.geometry.PointGeometry
import ru.alneria.sdk.map.BearingSource
import ru.alneria.sdk.map.CameraAnimatedMoveResult
import ru.alneria.sdk.map.CameraPosition
import ru.alneria.sdk.map.CameraState
import ru.alneria.sdk.map.CameraZoomRestrictions
import ru.alneria.sdk.map.Color
import ru.alneria.sdk.map.EventsProcessingSettings
import ru.alneria.sdk.map.Map
import ru.alneria.sdk.map.MapObjectManager
import ru.alneria.sdk.map.Marker
import ru.alneria.sdk.map.MarkerOptions
import ru.alneria.sdk.map.MyLocationControllerSettings
import ru.alneria.sdk.map.MyLocationMapObjectSource
import ru.alneria.sdk.map.Padding
import ru.alneria.sdk.map.Polyline
import ru.alneria.sdk.map.RotationCenter
import ru.alneria.sdk.map.ScalingCenter
import ru.alneria.sdk.map.ScreenPoint
import ru.alneria.sdk.map.SnapToMapLayout
import ru.alneria.sdk.map.Style
import ru.alneria.sdk.map.StyleBuilder
import ru.alneria.sdk.map.Tilt
import ru.alneria.sdk.map.TrafficSource
import ru.alneria.sdk.map.Zoom
import ru.alneria.sdk.map.calcPosition
import ru.alneria.sdk.map.imageFromResource
import app.map.CameraZoom
import app.map.MapFlags
import app.map.ScreenTracker
import state.OrderFlags
import tips.TipsViewModel
import app.location.DispatcherHolder
import app.location.LocationTracker
import app.ui.util.RouteColor
import app.ui.util.ScreenMetrics
import app.ui.util.ThemeModeManager
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Implements ParkingPointsController.SelectionListener, so onPointSelected and
 * onSelectionCancelled are called back by the controller created in setupMapInternal;
 * MapControlsBinding is the binding type handed to the base class.
 */
@AndroidEntryPoint(BaseFragment::class)
@Suppress("TooManyFunctions", "LargeClass")
class HomeFragment : Hilt_HomeFragment<MapControlsBinding>(MapControlsBinding::inflate),
    ParkingPointsController.SelectionListener {
    /**
     * mainViewModel and analyticsViewModel are scoped to this fragment; every other view model
     * comes from activityViewModels, so its state is shared with other fragments of the same
     * activity and outlives this view.
     */
    private val mainViewModel: MainViewModel by viewModels()
    private val mapTrackingViewModel: app.ordertracking.MainViewModel by activityViewModels()
    private val tariffViewModel: RideViewModel by activityViewModels()
    private val orderViewModel: OrderTrackingViewModel by activityViewModels()
    private val locationViewModel: TipsViewModel by activityViewModels()
    private val ordersViewModel: OrderViewModel by activityViewModels()
    private val rateViewModel: OnBoardingViewModel by activityViewModels()
    private val screenStateViewModel: MapStateViewModel by activityViewModels()
    private val analyticsViewModel: AnalyticsViewModel by viewModels()

    /**
     * Map helpers built after the map is ready; each stays null until then and is reset in
     * onDestroyView, so every use goes through a safe call.
     */
    private var driverMarkers: DriverMarkers? = null
    private var parkingPoints: ParkingPointsController? = null
    private var clusterLayer: ClusterLayer? = null

    /**
     * Set in onMapReady; null before the asynchronous map callback and after the view is
     * destroyed, which turns camera moves, source changes and style work into no-ops.
     */
    private var map: Map? = null
    private var objectManager: MapObjectManager? = null
    /**
     * Markers of the current route: index 0 of the route list goes to pickupMarker, the last index
     * to destinationMarker and indices 1 to 3 to the three waypoint slots; see showRouteMarkers.
     */
    private var pickupMarker: Marker? = null
    private var destinationMarker: Marker? = null
    private var waypointMarker1: Marker? = null
    private var waypointMarker2: Marker? = null
    private var waypointMarker3: Marker? = null
    private var myLocationSource: MyLocationMapObjectSource? = null
    /**
     * Holds the map traffic source while the traffic layer is on; setTrafficEnabled uses it to
     * remove that layer again.
     */
    private var trafficSource: TrafficSource? = null
    /**
     * Latitude and longitude of the active order details; updateCameraBounds adds it to the fitted
     * points for ACCEPTED, ARRIVED and PROCESSING orders.
     */
    private var anchorPoint: GeoPoint? = null
    private var tapPoint: GeoPoint? = null
    /**
     * Gate for updateSavedCameraPoint: reset to false on each view creation and set true by
     * saveCameraPoint once the first user location has been shown.
     */
    private var followPending: Boolean = false
    /**
     * Flips to true once per fragment instance, the first time mapReady is true, so resetNorthUp
     * runs only on that first ready signal; onDestroyView does not reset it.
     */
    private val mapInitialized = AtomicBoolean(false)
    private var deepLinkHandler: DeepLinkHandler? = null
    /**
     * The no-connection dialog currently shown, or null; observeConnection and onPermissionResult
     * check it so a second dialog is not stacked on the first.
     */
    private var alertDialog: CustomAlertDialogFragment? = null

    /**
     * routeBounds is built from the route's north-east and south-west corners and read by
     * updateCameraBounds; clearRoute resets both fields together.
     */
    private var routePolyline: Polyline? = null
    private var routeBounds: RouteBoundsModel? = null
    /**
     * Handles returned by the camera state and position channel subscriptions; each is closed and
     * the list emptied in onDestroyView.
     */
    private val mapSubscriptions = mutableListOf<AutoCloseable?>()
    /**
     * Current backoff delay for order refreshes; zero means no backoff is in progress.
     */
    private var retryDelayMs = 0L
    /**
     * Kept so observeConnection can cancel the previous collector before starting a new one on
     * each onStart.
     */
    private var connectionJob: Job? = null
    /**
     * Computed on first use and then reused for every plain route polyline drawn by drawRoute.
     */
    private val routeColor: Color by lazy { RouteColor.getRouteColor() }

    /**
     * The running pin lift or drop animation; each new one cancels the previous so two never fight
     * over translationY.
     */
    private var pinAnimator: ObjectAnimator? = null
    private var bottomPanel: BottomPanel? = null
    private var pinView: View? = null
    /**
     * Result of the network settings screen; registered at construction time, as
     * registerForActivityResult requires, and handled by onPermissionResult.
     */
    private val settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onPermissionResult(it)
    }

    /**
     * Asks for POST_NOTIFICATIONS; the callback is empty, so the outcome is not acted on.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {}

    /**
     * Computed once per fragment instance on first access, from the root's size at that moment; a
     * null binding caches null. Example: a 1080 by 2340 root gives (540, 702), since 2340 × 0.3 =
     * 702. Used as the anchor for parking points and for reading the map point under the pin.
     */
    private val screenCenter: ScreenPoint? by lazy {
        binding?.let { binding ->
            val centerX = binding.root.width / 2.0f
            val centerY = binding.root.height * SCREEN_CENTER_Y_RATIO

            ScreenPoint(centerX, centerY)
        }
    }

    /**
     * Registered in onStart and unregistered in onStop, so events arrive only while the fragment
     * is started. Each branch casts data to the type it expects; a payload of another type throws
     * ClassCastException.
     */
    private val mapEventListener = object : EventListener {
        override fun onEvent(eventId: EventType, data: Any?) {
            when (eventId) {
                EventType.MOVE_TO_LOCATION -> {
                    val model = data as LocationModel
                    animateCameraTo(point = model.toGeoPoint())
                }

                EventType.DRAW_CONCLUDING_ORDER_POINT -> {
                    placePinAt(point = data as GeoPoint)
                }

                EventType.CORRECT_MAP_CAMERA -> {
                    val duration = data as Long
                    updateCameraBounds(duration = duration)
                }

                EventType.REMOVE_CONCLUDING_ORDER -> {
                    removeConcludingOrderPoint()
                }

                EventType.GET_ORDERS -> {
                    // Asks the order tracking model for a refresh without a delay argument.
                    orderViewModel.scheduleRefresh()
                }

                EventType.HANDLE_INTENT -> {
                    deepLinkHandler?.let { handler ->
                        activity?.let {
                            // A null activity intent returns from onEvent without doing anything.
                            handler.onNewIntent(it.intent ?: return, childFragmentManager)
                        }
                    }
                }

                EventType.OPEN_SURVEY -> {
                    mainViewModel.observeOrders()
                }

                EventType.ORDER_RATE_DONE -> {
                    showRateResult(result = data as ScreenState)
                }

                EventType.SHOW_MAP_TRAFFIC -> {
                    setTrafficEnabled(enabled = data as Boolean)
                }

                EventType.SET_3D_GESTURES_ENABLED -> {
                    setThreeDGestures(enabled = data as Boolean)
                }

                EventType.MY_LOCATION_SOURCE_VISIBILITY_ON_MAP -> {
                    // Shows or hides the user's location marker by adding or removing
                    // myLocationSource on the map.
                    if (data as Boolean) {
                        addLocationSource()
                    } else {
                        removeLocationSource()
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Runs on return from network settings. If still offline, the dialog is shown again unless one
     * is already visible or the activity is finishing. The whole check is skipped when
     * MapFlags.INSTANCE.isEnabled is true.
     */
    private fun onPermissionResult(result: ActivityResult) {
        if (!MapFlags.INSTANCE.isEnabled) {
            activity?.takeIf { !it.isFinishing }?.run {
                if (alertDialog?.isVisible == true) return
                context?.let {
                    if (!NetworkUtil.isConnected(it)) {
                        showNoConnectionDialog()
                    }
                }
            }
        }
    }

    private fun openNetworkSettings() {
        // API 29 and above open the connectivity panel; older versions open wireless settings.
        // Either way the return lands in onPermissionResult through settingsLauncher.
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY)
        } else {
            Intent(Settings.ACTION_WIRELESS_SETTINGS)
        }
        settingsLauncher.launch(intent)
    }

    /**
     * Puts the whole task in the background without finishing the activity; the dialog stays
     * shown.
     */
    private fun moveAppToBackground(dialog: CustomAlertDialogFragment) {
        dialog.activity?.moveTaskToBack(false)
    }

    private fun closeAlert() {
        alertDialog?.dismissSafely()
        alertDialog = null
    }

    /**
     * Disabling removes the stored source and forgets it; with no stored source the method returns
     * early. Enabling keeps whatever addTrafficSource returns, and a null result leaves
     * trafficSource unchanged.
     */
    private fun setTrafficEnabled(enabled: Boolean) {
        if (!enabled) {
            map?.let { map ->
                val source = trafficSource ?: return
                map.removeTrafficSource(source)
            }
            trafficSource = null
            return
        }
        map?.addTrafficSource()?.let {
            trafficSource = it
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        analyticsViewModel.onScreenCreated()
    }

    /**
     * setupMapView starts the asynchronous map load before the collectors in initData launch;
     * those collectors tolerate a null map until onMapReady sets it.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        setupMapView()
        setupDeepLinks()
        initData()
        followPending = false
        requestNotificationPermission()
        subscribeFcmToken()
        setupCompassButton()
    }

    /**
     * observeConnection needs the view lifecycle owner, which exists here because onStart follows
     * onViewCreated.
     */
    override fun onStart() {
        super.onStart()
        EventBus.register(mapEventListener)
        observeConnection()
    }

    override fun onStop() {
        super.onStop()
        EventBus.unregister(mapEventListener)
        // Records whether the orders list is non-empty at the moment the fragment stops.
        OrderFlags.setHasActiveOrders(orderViewModel.ordersFlow.value.isNotEmpty())
    }

    /**
     * Closes camera subscriptions, disposes driver markers and detaches the selection listener,
     * then nulls every map and view reference, so callbacks that arrive later see null and do
     * nothing.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        driverMarkers?.dispose()
        parkingPoints?.setSelectionListener(null)
        driverMarkers = null
        parkingPoints = null
        mapSubscriptions.forEach { it?.close() }
        mapSubscriptions.clear()
        pickupMarker = null
        anchorPoint = null
        waypointMarker1 = null
        waypointMarker2 = null
        waypointMarker3 = null
        myLocationSource = null
        tapPoint = null
        pinView = null
        pinAnimator = null
        bottomPanel = null
        deepLinkHandler = null
        routePolyline = null
        routeBounds = null
        clusterLayer = null
        map = null
        objectManager = null
        destinationMarker = null
        trafficSource = null
        alertDialog = null
        view?.let { ViewCompat.setOnApplyWindowInsetsListener(it, null) }
    }

    private fun setupCompassButton() {
        binding?.let { binding ->
            var lastClickTime = 0L
            // Throttles repeated taps on the compass
            binding.compassControlButton.setOnClickListener {
                // Example: taps at 1000 ms and 1400 ms of elapsed time reset only once, since 400
                // is below the 600 ms interval; a tap at 1700 ms resets again.
                val now = SystemClock.elapsedRealtime()
                if (now - lastClickTime >= COMPASS_CLICK_INTERVAL_MS) {
                    lastClickTime = now
                    resetNorthUp()
                }
            }
        }
    }

    private fun requestNotificationPermission() {
        val isEnabled = NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()

        // Only on Android 13 and above, where POST_NOTIFICATIONS is a runtime permission, and only
        // when notifications are currently off.
        if (!isEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    private fun subscribeFcmToken() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // The token is registered only if the view still exists when the task completes.
                viewLifecycleOwnerOrNull()?.let {
                    mainViewModel.registerFcmToken(task.result)
                }
            }
        }
    }

    private fun initData() {
        // The pending file upload or account observation starts before any collector is launched.
        restoreStateFromFile()
        startAllCollectors()
    }

    /**
     * Every collector runs on the view lifecycle scope, so all are cancelled with the view and
     * launched again on the next onViewCreated. Those that touch the map go through nullable
     * fields and do nothing before onMapReady.
     */
    private fun startAllCollectors() {
        startDataCollectors()
        observeEta()
        observeScreenState()
        observeRoute()
        observeTraffic()
        viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
            // Each true value of loader triggers one routing check; checkOrderAndShow sets it back
            // to false once it has handled the orders.
            orderViewModel.loader.collect { if (it) checkOrderAndShow() }
        }
        viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
            // A created order reloads the orders, and the check above opens it.
            ordersViewModel.createdOrderFlow.filterNotNull().collect { orderViewModel.reload() }
        }
        viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
            // A cancel info without an orderId shows no reason sheet.
            orderViewModel.cancelOrderInfoFlow.collect { it?.orderId?.let { id -> am.quanoza.main.presentation.main.neworder.ordercancelreason.OrderCancelReasonBottomSheetFragment.show(childFragmentManager, it.orderCancelReasons, id) } }
        }
        viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
            mainViewModel.drivers.collect { drivers -> drivers?.let { onTariffMapChanged(it) } }
        }
        viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
            // Every non-null fare change opens the fare changed dialog.
            ordersViewModel.fareChangedFlow.filterNotNull().collect { showFareChangedDialog() }
        }
        viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
            // Null details clear anchorPoint, which drops it from the camera fit.
            orderViewModel.activeOrderDetails.collect { anchorPoint = it?.let { d -> GeoPoint(d.lat, d.lng) } }
        }
        viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
            // Any change of screen padding refits the camera with a 200 ms move.
            screenStateViewModel.padding.collect { updateCameraBounds(ANIM_DURATION) }
        }
        viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
            // The latest panel is only stored here.
            rateViewModel.bottomPanel.collect { bottomPanel = it }
        }
        viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
            orderViewModel.activeOrderFlow.collect { updateCameraBounds(ANIM_DURATION) }
        }
        viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
            // Each emission removes the drawn route and its bounds.
            orderViewModel.routeCleared.collect { clearRoute() }
        }
        viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
            orderViewModel.sharedOrderUid.collect { uid -> openSharedOrder(uid) }
        }
        viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
            mainViewModel.threeDGesturesEnabled.collect { enabled -> setThreeDGestures(enabled) }
        }
        viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
            mapTrackingViewModel.myLocationVisible.collect { visible ->
                if (visible) addLocationSource() else removeLocationSource()
            }
        }
        viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
            tariffViewModel.mapReady.collect { ready ->
                if (ready && mapInitialized.compareAndSet(false, true)) resetNorthUp()
            }
        }
        viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
            @Suppress("UNCHECKED_CAST")
            tariffViewModel.driverFlow.collect { parkingPoints?.syncPoints(it as List<app.model.response.ParkingPointResponseModel>?) }
        }
        viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
            rateViewModel.rateResult.collect { result -> showRateResult(result) }
        }
        viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
            orderViewModel.concludingOrderRemoved.collect { removeConcludingOrderPoint() }
        }
    }

    private fun startDataCollectors() {
        viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
            ordersViewModel.addressesFlow.collect(::showRouteOrders)
        }
        viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
            ordersViewModel.routeLocations.collect(::showRouteMarkers)
        }
    }

    private fun observeEta() {
        viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
            // Each ETA text goes to updateEta, which ignores it outside NEW_ORDER.
            ordersViewModel.promoFlow.collect(::updateEta)
        }
    }

    private fun observeScreenState() {
        viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
            // Maps each screen to its map mode; RATE uses the home mode and TIP the car search
            // mode, and a null state changes nothing.
            screenStateViewModel.mapState.collect { state ->
                when (state) {
                    Screen.NEW_ORDER -> showNewOrderState()
                    Screen.TARIFFS -> enterRouteModeInternal()
                    Screen.ORDER -> enterOrderMode()
                    Screen.ORDER_SEARCHING -> showSearchingState()
                    Screen.RATE -> showHomeState()
                    Screen.TIP -> enterCarSearchMode()
                    null -> {}
                }
            }
        }
    }

    private fun observeRoute() {
        viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
            orderViewModel.routePoints.collect { points -> drawRoute(points) }
        }
    }

    private fun observeTraffic() {
        viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
            // A null value is skipped; otherwise the polyline and segment colours are wrapped in a
            // model for drawTrafficRoute, which needs objectManager and so draws nothing before
            // the map is ready.
            orderViewModel.orderEta.collect { data ->
                @Suppress("UNCHECKED_CAST")
                val trafficData = data?.let { OrderEstimateResponseModel(null, it.polyline, it.segmentColors as kotlin.collections.Map<String, SegmentColor>?) } ?: return@collect
                objectManager?.let { drawTrafficRoute(it, trafficData) }
            }
        }
    }

    private fun observeConnection() {
        // onStart runs on every return to the foreground; cancelling first keeps a single
        // collector alive.
        connectionJob?.cancel()
        connectionJob = viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
            AvailabilityStore.availabilityFlow.collect { availability ->
                val isOnline = availability == Availability.AVAILABLE
                if (isOnline) {
                    closeAlert()
                } else if (alertDialog == null) {
                    showNoConnectionDialog()
                }
            }
        }
    }

    /**
     * When the camera stops in NEW_ORDER the pin drops back and the point under it is saved, if
     * followPending allows.
     */
    private fun onCameraFree() {
        if (screenStateViewModel.isNewOrder()) {
            hideFlyingIcon()
            updateSavedCameraPoint()
        }
    }

    private fun onCameraFly() {
        if (screenStateViewModel.isNewOrder()) showFlyingIcon()
    }

    /**
     * While the camera moves in ORDER or ORDER_SEARCHING the correct-map button is requested; in
     * NEW_ORDER the pin lifts instead.
     */
    private fun onCameraBusy() {
        if (screenStateViewModel.isOrder() || screenStateViewModel.isOrderSearching()) {
            AppEvents.showCorrectMapButton()
        } else if (screenStateViewModel.isNewOrder()) {
            showFlyingIcon()
        }
    }

    /**
     * Routes to the right screen after orders load. Skipped in the product-id tariff state and
     * while an order or shared order screen is open. Priority goes to a completed order matching
     * the deep link's lineId, then to a single active order; several active orders go to
     * showNewOrderOrHome. Example: two active orders and no matching completed one show the new
     * order or home screen and schedule retries for both. The camera refit and loader reset follow
     * every branch.
     */
    private fun checkOrderAndShow() {
        val orders = orderViewModel.ordersFlow.value
        val sharedOrders = orderViewModel.sharedOrdersListFlow.value
        if (ordersViewModel.state != OrderViewModel.ScreenState.MAIN_STATE_BY_PRODUCT_ID) {
            if (!!ScreenTracker.isNotOrderScreen() && !ScreenTracker.isSharedOrderScreen()) {
                val completedOrder = orders.firstOrNull {
                    // With no deep link handler the order id is compared against null.
                    it.orderId == deepLinkHandler?.lineId && it.orderStatus == OrderStatus.COMPLETED
                }
                // Active means neither COMPLETED nor UPCOMING; shared orders exclude only
                // UPCOMING.
                val activeOrders = orders.filter {
                    it.orderStatus != OrderStatus.COMPLETED && it.orderStatus != OrderStatus.UPCOMING
                }
                val activeSharedOrders = sharedOrders.filter { it.orderStatus != OrderStatus.UPCOMING }
                val allOrders: List<Order> = activeOrders + activeSharedOrders
                if (completedOrder != null) {
                    openOrderDetails(order = completedOrder)
                } else if (allOrders.isNotEmpty()) {
                    if (allOrders.size == 1) {
                        openOrderDetails(order = allOrders.first())
                    } else if (ScreenTracker.isNotOrderScreen()) {
                        showNewOrderOrHome()
                    }
                    scheduleOrderRetries(orders = allOrders)
                } else {
                    showNewOrderOrHome()
                }
                viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
                    updateCameraBounds(ANIM_DURATION)
                }
                // Only reached inside the guards, so a skipped check leaves loader as it was.
                orderViewModel.loader.value = false
            }
        }
    }

    private fun openOrderDetails(order: Order) {
        // A shared order without orderToken opens nothing.
        when (order) {
            is Order.OrderModel -> openOrderScreen(order)
            is Order.SharedOrderModel -> {
                val uid = order.orderToken ?: return
                openSharedOrder(uid)
            }
        }
    }

    /**
     * Doubles the delay for every order whose payment is not confirmed: 2000 ms, then 4000, then
     * 8000, and so on. The growth carries across calls until a call finds no unconfirmed payment,
     * which resets retryDelayMs. Orders without a payment status are skipped.
     */
    private fun scheduleOrderRetries(orders: List<Order>) {
        var hasUnconfirmed = false
        for (order in orders) {
            if (order is Order.OrderModel && order.changeModel != null) {
                if (!order.isChangeModelConfirmed()) {
                    hasUnconfirmed = true
                    retryDelayMs =
                        if (retryDelayMs == 0L) RETRY_DELAY_INITIAL_MS else retryDelayMs * 2
                    orderViewModel.scheduleRefresh(retryDelayMs)
                }
            }
        }
        if (!hasUnconfirmed) retryDelayMs = 0L
    }

    /**
     * order.orderId must not be null here, because !! throws otherwise.
     */
    private fun openOrderScreen(order: Order.OrderModel) {
        // popBackStack with flag 0 removes every back-stack entry above the one named after
        // HomeFragment and keeps that entry, before the order screen replaces the container.
        if (ScreenTracker.isNotOrderScreen()) {
            orderViewModel.setActiveOrder(order)
            activity?.supportFragmentManager?.popBackStack(HomeFragment::class.simpleName, 0)
            replaceFragmentWhenResumed(
                OrderFragment.newInstance(order.orderId!!),
                R.id.fragmentContainer,
                defaultTransactionType = TransitionType.SHARED_AXIS_Y
            )
        }
    }

    private fun openSharedOrder(uid: String) {
        // Same back-stack handling as openOrderScreen; nothing happens while a shared order screen
        // is already showing.
        if (ScreenTracker.isNotSharedOrderScreen()) {
            activity?.supportFragmentManager?.popBackStack(HomeFragment::class.simpleName, 0)
            replaceFragmentWhenResumed(
                SharedOrderFragment.newInstance(uid),
                R.id.fragmentContainer,
                defaultTransactionType = TransitionType.SHARED_AXIS_Y
            )
        }
    }

    /**
     * RATE mode: gestures off, polling stopped, ETA card and pin shadow hidden, and route,
     * clusters and parking points removed.
     */
    private fun showHomeState() {
        setMapVisible(false)
        mainViewModel.stopPolling()
        showEtaCardHidden()
        launchCameraTask(false)
        clearRoute()
        clusterLayer?.clearAll()
        parkingPoints?.removeAll()
    }

    override fun onPointSelected() {
        updatePinShadow(show = true)
        hideFlyingIcon()
    }

    override fun onSelectionCancelled() {
        updatePinShadow(show = false)
        hideFlyingIcon()
    }

    /**
     * ORDER mode: gestures on, polling kept running, route, clusters and parking points removed,
     * location marker shown and camera refitted.
     */
    private fun enterOrderMode() {
        setMapVisible(true)
        mainViewModel.ensurePolling()
        showEtaCardHidden()
        launchCameraTask(false)
        clearRoute()
        clusterLayer?.clearAll()
        parkingPoints?.removeAll()
        addLocationSource()
        updateCameraBounds(ANIM_DURATION)
    }

    /**
     * TARIFFS mode: redraws the pickup marker and the address markers from the current addresses
     * without waiting for the next emission, and removes the concluding order pin.
     */
    private fun enterRouteModeInternal() {
        setMapVisible(true)
        refreshPickupMarker()
        mainViewModel.ensurePolling()
        parkingPoints?.removeAll()
        removeConcludingOrderPoint()
        showEtaCardHidden()
        clusterLayer?.clearAll()
        showRouteOrders(ordersViewModel.addressesFlow.value)
        addLocationSource()
    }

    /**
     * TIP mode: keeps gestures, stops polling and clears driver markers and parking points; the
     * route stays drawn.
     */
    private fun enterCarSearchMode() {
        setMapVisible(true)
        mainViewModel.stopPolling()
        showEtaCardHidden()
        launchCameraTask(false)
        driverMarkers?.clearMarkers()
        parkingPoints?.removeAll()
    }

    /**
     * NEW_ORDER mode: shows the pin, clears route and markers, and refits to the pickup, tracked
     * or saved point at zoom 18. Parking points are removed in a posted coroutine, so after the
     * other steps.
     */
    private fun showNewOrderState() {
        setMapVisible(true)
        mainViewModel.ensurePolling()
        fadeInSearchIcon()
        clearRoute()
        clearRouteMarkers()
        removeConcludingOrderPoint()
        clusterLayer?.clearAll()
        viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
            parkingPoints?.removeAll()
        }
        addLocationSource()
        updateCameraBounds(ANIM_DURATION)
    }

    /**
     * ORDER_SEARCHING mode also turns the traffic layer off; the camera then centres on the driver
     * at zoom 15.
     */
    private fun showSearchingState() {
        setMapVisible(true)
        mainViewModel.stopPolling()
        showEtaCardHidden()
        setTrafficEnabled(false)
        launchCameraTask(false)
        driverMarkers?.clearMarkers()
        parkingPoints?.removeAll()
        clusterLayer?.clearAll()
        updateCameraBounds(ANIM_DURATION)
    }

    /**
     * Only gestures change: true enables tilt and rotation, false disables all gestures; the
     * view's visibility is not touched.
     */
    private fun setMapVisible(visible: Boolean) {
        binding?.mapView?.let { mapView ->
            if (visible) {
                mapView.enableTiltAndRotation()
            } else {
                mapView.disableAllGestures()
            }
        }
    }

    private fun fadeInSearchIcon() {
        val pin = binding?.pinImageView ?: return
        // A fully opaque pin is left alone, so repeated calls do not restart the fade.
        if (pin.alpha == VIEW_ALPHA_FULL) return
        viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
            pin.animate().alpha(VIEW_ALPHA_FULL).setDuration(ANIM_DURATION).start()
        }
    }

    private fun showEtaCard() {
        if (screenStateViewModel.isNewOrder()) {
            // The card fades in only while in NEW_ORDER.
            binding?.etaLayout?.fadeIn(ANIM_DURATION)
        }
    }

    private fun showEtaCardHidden() {
        binding?.etaLayout?.fadeOut(ANIM_DURATION)
    }

    /**
     * Keeps the current centre and zoom, sets bearing and tilt to zero and moves over the default
     * 300 ms.
     */
    private fun resetNorthUp() {
        val m = map ?: return
        val center = m.camera.position.point
        val zoom = m.camera.position.zoom
        val bearing = Bearing(0.0)
        val tilt = Tilt(0.0f)
        moveCamera(CameraPosition(center, zoom, tilt, bearing))
    }

    private fun setupMapView() {
        val binding = binding ?: return
        // The map view follows the view lifecycle through this observer.
        viewLifecycleOwner.lifecycle.addObserver(binding.mapView)
        val styleName = when {
            ThemeModeManager.isDarkMode() -> "gg_style_v2_dark.2gis"
            else -> "gg_style_v2.2gis"
        }
        // The style load starts here and yields a Future; onMapReady applies it once it resolves,
        // which may happen after the map is ready.
        val styleBuilder = StyleBuilder(DGisInitializer.getOrCreateContext())
        val style = styleBuilder.loadStyle(
            ru.alneria.sdk.File.fromAsset(DGisInitializer.getOrCreateContext(), styleName)
        )
        binding.mapView.getMapAsync { map ->
            onMapReady(
                binding = binding,
                style = style,
                map = map
            )
        }
        // The compass sits below the status bar plus 100 dp.
        val topMargin = ScreenMetrics.statusBarHeight +
            SPACING_Y.dpToPx(binding.root.context)
        binding.compassControl.setMargins(top = topMargin)
    }

    private fun onMapReady(
        binding: MapControlsBinding,
        style: Future<Style>,
        map: Map
    ) {
        // map is stored first because setTrafficEnabled and the helpers created next read it.
        this.map = map
        binding.mapView.bind(binding.root)
        style.onResult { s -> applyStyle(map = map, style = s) }
        setTrafficEnabled(AppPreferences.isTrafficEnabled)
        setupMapInternal(map = map)
        driverMarkers = DriverMarkers(this, map)
        // Set after setup, so when the mapReady collector resets the camera, objectManager and the
        // markers already exist.
        tariffViewModel.mapReady.value = true
        requestUserLocation()
    }

    private fun applyStyle(map: Map, style: Style) {
        map.setStyle(style)
    }

    /**
     * Returns early without any setup if the binding is gone, leaving myLocationSource and
     * objectManager null.
     */
    private fun setupMapInternal(map: Map) {
        val mapHeight = binding?.root?.height ?: return
        myLocationSource = MyLocationMapObjectSource(
            DGisInitializer.getOrCreateContext(),
            MyLocationControllerSettings(BearingSource.SATELLITE)
        )
        // Bottom padding is 40% of the root height, rounded by roundHalfUp. Example: a 2004 px
        // root gives 801.6, which becomes 802.
        val padding = roundHalfUp(mapHeight * BOTTOM_PAD)
        map.camera.padding = Padding(0, 0, 0, padding)
        map.camera.zoomRestrictions = CameraZoomRestrictions(Zoom(MIN_ZOOM), Zoom(MAX_ZOOM))
        // Camera callbacks run on the main executor, so the handlers may touch views directly.
        mapSubscriptions += map.camera
            .stateChannel
            .connect(ContextCompat.getMainExecutor(GGApp.appContext)) { state ->
                onCameraStateChanged(state)
            }
        mapSubscriptions += map.camera
            .positionChannel
            .connect(ContextCompat.getMainExecutor(GGApp.appContext)) { position ->
                onCameraPositionChanged(position)
            }
        // Rotation and pinch zoom pivot on the camera position point rather than on the touch
        // point.
        binding?.mapView?.gestureManager?.setSettingsAboutMapPositionPoint(
            EventsProcessingSettings(RotationCenter.MAP_POSITION, ScalingCenter.MAP_POSITION)
        )
        objectManager = MapObjectManager(map)
        // Parking points and clusters are created only when both the snap layout and screenCenter
        // are available.
        binding?.snapToMapLayout?.let { container ->
            screenCenter?.let { point ->
                parkingPoints = ParkingPointsController(this, map, container, point)
                    .also { ctrl -> ctrl.setSelectionListener(this) }
                binding?.mapView?.let { mapView ->
                    clusterLayer = ClusterLayer(this, map, mapView, locationViewModel)
                }
            }
        }
    }

    /**
     * Each state change is also forwarded to DispatcherHolder after the local handling.
     */
    private fun onCameraStateChanged(state: CameraState) {
        when (state) {
            CameraState.BUSY -> onCameraBusy()
            CameraState.FREE -> onCameraFree()
            CameraState.FLY -> onCameraFly()
        }
        DispatcherHolder.onStateChanged(state)
    }

    private fun onCameraPositionChanged(cameraPosition: CameraPosition) {
        // Publishes every camera position to the shared zoom state.
        CameraZoom.INSTANCE.zoomState.value = cameraPosition
    }

    /**
     * Moves the camera to the chosen location and, once that move finishes, marks the location as
     * shown.
     */
    private fun requestUserLocation() {
        requestCurrentLocation { lat, lng ->
            animateCameraTo(point = GeoPoint(lat, lng)) { future ->
                future.onResult { onUserLocationShown() }
            }
        }
    }

    /**
     * Saving the point also sets followPending, which enables later updates each time the camera
     * stops.
     */
    private fun onUserLocationShown() {
        saveCameraPoint()
        mapTrackingViewModel.permissionState.haveLocationToStart = true
        AppEvents.openInAppReview()
    }

    /**
     * The saved location is used unless it has a zero coordinate, in which case the fallback
     * constants are used. A fresh fix is requested only when the saved one is older than
     * LOCATION_MAX_AGE_MS and fine location is granted and enabled; a null fix falls back to the
     * saved point. Example: a location saved 25 minutes ago asks for a fix, one saved 5 minutes
     * ago is reported directly.
     */
    private fun requestCurrentLocation(onReady: (Double, Double) -> Unit) {
        val lastPoint = AppPreferences.lastLocationModel.takeUnless { it.hasZeroCoordinate() }
            ?: LocationModel(DEFAULT_LATITUDE, DEFAULT_LONGITUDE)
        // Asks for a fresh fix when the saved location is too old
        if (System.currentTimeMillis() - LOCATION_MAX_AGE_MS >= AppPreferences.lastLocationTakeTime) {
            if (activity?.hasFineLocationPermission() == true &&
                activity?.isLocationEnabled() == true
            ) {
                LocationProvider.requestCurrentLocation { loc ->
                    onReady(
                        loc?.latitude ?: lastPoint.lat,
                        loc?.longitude ?: lastPoint.lng
                    )
                }
                return
            }
        }
        if (lastPoint.lat == DEFAULT_LATITUDE &&
            lastPoint.lng == DEFAULT_LONGITUDE
        ) {
            if (activity?.hasFineLocationPermission() == false) {
                onReady(lastPoint.lat, lastPoint.lng)
                return
            }
        }
        onReady(lastPoint.lat, lastPoint.lng)
    }

    /**
     * Runs in a posted coroutine after hiding the pin shadow; the previous pickup marker is
     * removed first so only one remains. With no addresses nothing changes.
     */
    private fun refreshPickupMarker() {
        val binding = binding ?: return
        launchCameraTask(false) {
            val firstAddress = ordersViewModel.addressesFlow.value.firstOrNull() ?: return@launchCameraTask
            val pickupIconRes = chooseVariant(binding.root.context,
                R.drawable.ic_pickup_marker_light,
                R.drawable.ic_pickup_marker_dark
            )
            pickupMarker?.let { objectManager?.removeObject(it) }
            pickupMarker = addMarker(
                lat = firstAddress.lat,
                lng = firstAddress.lng,
                icon = pickupIconRes
            )
        }
    }

    /**
     * Only in TARIFFS are addresses turned into route markers; other screens ignore the emissions.
     */
    private fun showRouteOrders(addresses: List<AddressModel>) {
        if (screenStateViewModel.isTariffs()) {
            showRouteMarkers(points = addresses.map { it.toLocationModel() })
        }
    }

    /**
     * A null list leaves existing markers; any list first removes the current ones. Index 0 wins,
     * then the last index, then indices 1 to 3. Example: three points give pickup, waypoint 1 and
     * destination; one point gives only a pickup. Points at index 4 or later that are not last get
     * no marker.
     */
    private fun showRouteMarkers(points: List<LocationModel>?) {
        points?.let { list ->
            clearRouteMarkers()
            binding?.let { binding ->
                val markerIconRes = chooseVariant(binding.root.context,
                    R.drawable.ic_pickup_marker_light,
                    R.drawable.ic_pickup_marker_dark
                )
                val endIconRes = chooseVariant(binding.root.context,
                    R.drawable.ic_destination_marker_light,
                    R.drawable.ic_destination_marker_dark
                )
                list.forEachIndexed { index, point ->
                    when {
                        index == 0 ->
                            pickupMarker = addMarker(
                                lat = point.lat,
                                lng = point.lng,
                                icon = markerIconRes
                            )

                        index == list.lastIndex ->
                            destinationMarker = addMarker(
                                lat = point.lat,
                                lng = point.lng,
                                icon = endIconRes
                            )

                        index == 1 ->
                            waypointMarker1 = addMarker(
                                lat = point.lat,
                                lng = point.lng,
                                icon = R.drawable.ic_stop_marker_1
                            )

                        index == 2 ->
                            waypointMarker2 = addMarker(
                                lat = point.lat,
                                lng = point.lng,
                                icon = R.drawable.ic_stop_marker_2
                            )

                        index == 3 ->
                            waypointMarker3 = addMarker(
                                lat = point.lat,
                                lng = point.lng,
                                icon = R.drawable.ic_stop_marker_3
                            )
                    }
                }
            }
        }
    }

    /**
     * The marker is built and returned even when objectManager is null, in which case it is not on
     * the map.
     */
    private fun addMarker(lat: Double, lng: Double, icon: Int): Marker {
        val point = GeoPointWithElevation(lat, lng)
        val image = imageFromResource(DGisInitializer.getOrCreateContext(), icon)
        val markerOptions = MarkerOptions(point, image)
        val marker = Marker(markerOptions)
        objectManager?.addObject(marker)
        return marker
    }

    /**
     * Removes the markers from the map; the fields keep their references.
     */
    private fun clearRouteMarkers() {
        pickupMarker?.let { objectManager?.removeObject(it) }
        destinationMarker?.let { objectManager?.removeObject(it) }
        waypointMarker1?.let { objectManager?.removeObject(it) }
        waypointMarker2?.let { objectManager?.removeObject(it) }
        waypointMarker3?.let { objectManager?.removeObject(it) }
    }

    /**
     * Ignored outside NEW_ORDER. A blank text hides the card; the text is still formatted into
     * eta_format.
     */
    private fun updateEta(text: String) {
        if (!screenStateViewModel.isNewOrder()) return
        binding?.run {
            etaLayout.visibility = if (text.isNotBlank()) View.VISIBLE else View.GONE
            etaTextView.text = getString(R.string.eta_format, text)
        }
    }

    /**
     * The shadow change and the callback run in a coroutine posted to the main thread, not inline.
     */
    private fun launchCameraTask(showPinShadow: Boolean, onComplete: () -> Unit = {}) {
        viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
            updatePinShadow(show = showPinShadow)
            onComplete()
        }
    }

    /**
     * Enabling turns on tilt and rotation; disabling hands the map to resetCameraOrientation and
     * does nothing when map is null.
     */
    private fun setThreeDGestures(enabled: Boolean) {
        binding?.run {
            if (enabled) {
                mapView.enableTiltAndRotation()
                return
            }
            map?.let { mapView.resetCameraOrientation(it) }
        }
    }

    private fun updatePinShadow(show: Boolean) {
        binding?.let { binding ->
            binding.pinShadowImageView.visibility = if (show) View.VISIBLE else View.GONE
            binding.pinShadowGradientImageView.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    /**
     * Sets top padding to zero on each insets pass and returns the insets unconsumed.
     */
    override fun installInsetsListener() {
        val root = binding?.root ?: return
        ViewCompat.setOnApplyWindowInsetsListener(root) { _, insets ->
            binding?.root?.setPaddingNullableWithDefaults(top = 0)
            insets
        }
    }

    /**
     * Actions are collected for the view's lifetime. Shuttle opens booking for a line, SharedOrder
     * opens the shared order, and the third action requests tariff state by product id, opening
     * tariffs only on success; a failure does nothing.
     */
    private fun setupDeepLinks() {
        deepLinkHandler = DeepLinkHandler.newInstance(this)
        viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
            deepLinkHandler?.events?.collect { action ->
                when (action) {
                    is DeepLinkAction.Shuttle -> replaceFragmentWhenResumed(
                        ShuttleBookFragment.createForLine(action.lineId),
                        defaultTransactionType = TransitionType.SHARED_AXIS_Y
                    )
                    is DeepLinkAction.SharedOrder -> openSharedOrder(action.orderToken)
                    // A partner's link: tariffs open with its product, route and price preset.
                    is DeepLinkAction.DGis -> ordersViewModel.getTariffStateProductId(
                        TariffStateByProductIdRequestModel(
                            action.clientId, action.productId, action.startLat, action.startLng, action.startName,
                            action.endLat, action.endLng, action.endName, action.price
                        ),
                        successCallback = {
                            replaceFragmentWhenResumed(
                                TariffsFragment.newInstance(),
                                R.id.fragmentContainer,
                                defaultTransactionType = TransitionType.SHARED_AXIS_Y
                            )
                        },
                        failedCallback = {}
                    )
                }
            }
        }

        // The launching activity's intent is processed here; later intents come through the
        // HANDLE_INTENT event.
        val intent = activity?.intent ?: return
        deepLinkHandler?.onNewIntent(intent, childFragmentManager)
    }

    /**
     * Stores the map point under screenCenter in LocationTracker and enables
     * updateSavedCameraPoint; a null point skips the store but still sets the flag.
     */
    private fun saveCameraPoint() {
        val geoPoint = getScreenCenterGeoPoint()
        if (geoPoint != null) {
            LocationTracker.INSTANCE.setLocation(
                geoPoint.latitude.value,
                geoPoint.longitude.value
            )
        }
        followPending = true
    }

    /**
     * Does nothing until saveCameraPoint has run on this view.
     */
    private fun updateSavedCameraPoint() {
        if (followPending) {
            val geoPoint = getScreenCenterGeoPoint()
            if (geoPoint != null) {
                LocationTracker.INSTANCE.setLocation(
                    geoPoint.latitude.value,
                    geoPoint.longitude.value
                )
            }
        }
    }

    /**
     * Defaults to zoom 18 over 400 ms. onMoveStarted receives the move's Future only when a map
     * exists.
     */
    private fun animateCameraTo(
        point: GeoPoint,
        zoom: Float = DEFAULT_ZOOM,
        duration: Long = DEFAULT_MOVE_DURATION,
        onMoveStarted: ((Future<CameraAnimatedMoveResult>) -> Unit)? = null
    ) {
        val future = moveCamera(
            position = CameraPosition(
                GeoPoint(point.latitude, point.longitude),
                Zoom(zoom)
            ),
            duration = duration
        )
        if (future != null && onMoveStarted != null) {
            onMoveStarted(future)
        }
    }

    /**
     * Lifts the pin by a quarter of its height over 200 ms, cancelling any running pin animation
     * first, and hides the ETA card.
     */
    private fun showFlyingIcon() {
        val pin = binding?.pinImageView ?: return
        viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
            pinAnimator?.cancel()
            pinAnimator = ObjectAnimator.ofFloat(pin, View.TRANSLATION_Y, -pin.height / 4f).apply {
                duration = ANIM_DURATION
                start()
            }
        }
        showEtaCardHidden()
    }

    /**
     * Brings the pin back to rest and asks for the ETA card, which appears only in NEW_ORDER.
     */
    private fun hideFlyingIcon() {
        val pin = binding?.pinImageView ?: return
        viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
            pinAnimator?.cancel()
            pinAnimator = ObjectAnimator.ofFloat(pin, View.TRANSLATION_Y, 0f).apply {
                duration = ANIM_DURATION
                start()
            }
        }
        showEtaCard()
    }

    /**
     * Both return null without a map or location source.
     */
    private fun addLocationSource() = myLocationSource?.let { mapSrc ->
        map?.addSource(mapSrc)
    }

    private fun removeLocationSource() = myLocationSource?.let { mapSrc ->
        map?.removeSource(mapSrc)
    }

    /**
     * Returns null when no map is set, so callers can tell no move was started.
     */
    private fun moveCamera(
        position: CameraPosition,
        duration: Long = CAMERA_MOVE_DURATION
    ): Future<CameraAnimatedMoveResult>? =
        map?.camera?.move(position, Duration.ofMilliseconds(duration))

    /**
     * Collects points to fit for the current screen, then moves the camera. With a fixed zoom the
     * fit's centre is kept and the zoom replaced; otherwise the fitted zoom is clamped to 9..18.5.
     * Example: a fit asking for zoom 19.2 becomes 18.5. No points means no move; ORDER and
     * ORDER_SEARCHING without an active order return early.
     */
    private fun updateCameraBounds(duration: Long) {
        val geometries = ArrayList<GeoPoint>()
        var fixedZoom: Float? = null
        when (screenStateViewModel.mapState.value) {
            null,
            Screen.RATE,
            Screen.TIP -> {}

            Screen.NEW_ORDER -> {
                val firstAddress = ordersViewModel.addressesFlow.value.firstOrNull()
                val addressPoint = firstAddress?.let { GeoPoint(it.lat, it.lng) }
                val trackedPoint = LocationTracker.INSTANCE.currentLocation()?.let { GeoPoint(it.lat, it.lng) }
                val savedLocation = AppPreferences.lastLocationModel
                val savedPoint = GeoPoint(savedLocation.lat, savedLocation.lng)
                // Preference order: first address, then the tracked location, then the saved
                // location.
                geometries.add(addressPoint ?: trackedPoint ?: savedPoint)
                fixedZoom = NEW_ORDER_ZOOM
            }

            Screen.TARIFFS -> {
                // With a drawn route its bounds are fitted, otherwise only the pickup; fewer than
                // two points use zoom 17.
                val routePoints = if (routeBounds != null) {
                    routeBounds?.getPoints() ?: emptyList()
                } else {
                    ordersViewModel.addressesFlow.value.firstOrNull()
                        ?.let { listOf(GeoPoint(it.lat, it.lng)) }
                        ?: emptyList()
                }
                geometries.addAll(routePoints)
                if (routePoints.size < 2) {
                    fixedZoom = SINGLE_POINT_ZOOM
                }
            }

            Screen.ORDER -> {
                val order = orderViewModel.activeOrderFlow.value ?: return
                // SEARCHING, COMPLETED, CANCELED and a null status add nothing, so the camera does
                // not move.
                when (order.orderStatus) {
                    null,
                    OrderStatus.SEARCHING,
                    OrderStatus.COMPLETED,
                    OrderStatus.CANCELED -> {}

                    OrderStatus.UPCOMING -> {
                        val routePoints = routeBounds?.getPoints()
                        // distinct drops points present in both lists.
                        geometries.addAll((order.addressPoints + (routePoints ?: emptyList())).distinct())
                    }

                    OrderStatus.ACCEPTED -> {
                        geometries.addAll(routeBounds?.getPoints() ?: emptyList())
                        // driverLocation holds latitude at index 0 and longitude at index 1.
                        order.driverLocation?.let { geometries.add(GeoPoint(it[0], it[1])) }
                        order.startPoint?.let { geometries.add(it) }
                        anchorPoint?.let { geometries.add(it) }
                    }

                    OrderStatus.ARRIVED -> {
                        order.driverLocation?.let { geometries.add(GeoPoint(it[0], it[1])) }
                        anchorPoint?.let { geometries.add(it) }
                    }

                    OrderStatus.PROCESSING -> {
                        val basePoints = if (routeBounds != null) {
                            routeBounds?.getPoints() ?: emptyList()
                        } else {
                            order.intermediatePoints
                        }
                        geometries.addAll(basePoints)
                        anchorPoint?.let { geometries.add(it) }
                    }
                }
            }

            Screen.ORDER_SEARCHING -> {
                // Only the driver position is fitted; without it no move happens.
                val order = orderViewModel.activeOrderFlow.value ?: return
                order.driverLocation?.let { geometries.add(GeoPoint(it[0], it[1])) }
                fixedZoom = DRIVER_ZOOM
            }
        }

        if (geometries.isNotEmpty()) {
            val geometry = ComplexGeometry(
                geometries.map { point -> PointGeometry(point) }
            )
            // The current padding from screenStateViewModel defines the screen area used for the
            // fit.
            val padding = screenStateViewModel.padding.value
            val camera = map?.camera ?: return
            // Bearing 0 keeps the fitted camera facing north.
            val calculatedCamPos = calcPosition(
                camera,
                geometry,
                screenArea = padding,
                bearing = Bearing(0.0)
            )

            val targetZoom = fixedZoom
                ?: calculatedCamPos.zoom.value.coerceIn(MIN_CAMERA_ZOOM, MAX_CAMERA_ZOOM)

            val finalCamPos = calculatedCamPos.copy(zoom = Zoom(targetZoom))
            moveCamera(position = finalCamPos, duration = duration)
        }
    }

    /**
     * Levels follow enum order, from 0 for UNDEFINED to 4 for DARK_RED; these bytes feed
     * createTrafficRoute.
     */
    private fun trafficLevelToByte(level: SegmentColor): Byte = when (level) {
        SegmentColor.UNDEFINED -> 0
        SegmentColor.GREEN -> 1
        SegmentColor.YELLOW -> 2
        SegmentColor.RED -> 3
        SegmentColor.DARK_RED -> 4
    }

    /**
     * Replaces the plain route. If polyline creation returns null, the method returns before
     * bounds or camera change. A single point only moves the camera; an empty list leaves just the
     * cleared state.
     */
    private fun drawRoute(points: List<GeoPoint>) {
        clearRoute()
        if (points.hasTwoElements()) {
            val polyline = PolylineFactory.createRoute(points, routeColor, withOutline = true)
            routePolyline = polyline
            objectManager?.let { manager ->
                manager.addObject(polyline ?: return)
            }
            routeBounds = RouteBoundsModel(points.northEastCorner(), points.southWestCorner())
            updateCameraBounds(ROUTE_CAMERA_DURATION)
            return
        }
        if (points.size == 1) {
            animateCameraTo(point = points.first())
        }
    }

    private fun clearRoute() {
        routePolyline?.let { objectManager?.removeObject(it) }
        routePolyline = null
        routeBounds = null
    }

    /**
     * Clears the current route first, so a missing polyline or an empty colour map leaves no route
     * drawn. Bounds are set before drawing and again when the coloured polyline is added.
     */
    fun drawTrafficRoute(mapObjectManager: MapObjectManager, trafficData: OrderEstimateResponseModel) {
        clearRoute()
        parseRoutePolyline(route = trafficData.polyline)?.let { points ->
            if (points.hasTwoElements() && points.size >= 2) {
                routeBounds = RouteBoundsModel(points.northEastCorner(), points.southWestCorner())
                buildAndDrawRoute(
                    manager = mapObjectManager, trafficData = trafficData, points = points
                )
            }
        }
    }

    /**
     * A null route gives a null result.
     */
    private fun parseRoutePolyline(route: String?): List<GeoPoint>? =
        route?.let { PolylineDecoder.decodePolyline(it) }

    /**
     * Keys that do not parse as Long are dropped; the rest are sorted ascending by position. A
     * null colour map yields an empty list, which stops buildAndDrawRoute.
     */
    private fun buildTrafficSegments(trafficData: OrderEstimateResponseModel): List<Pair<Long, SegmentColor>> =
        trafficData.segmentColors?.mapNotNull { (key, color) ->
            key.toLongOrNull()?.let { position -> position to color }
        }?.sortedBy { it.first } ?: emptyList()

    /**
     * Steps: cumulative distances per vertex, split positions from the keys, new vertices at each
     * split inside a leg, then one level per span between consecutive vertices, looked up at the
     * span's start distance.
     */
    private fun buildAndDrawRoute(
        manager: MapObjectManager,
        trafficData: OrderEstimateResponseModel,
        points: List<GeoPoint>
    ) {
        val trafficSegments = buildTrafficSegments(trafficData = trafficData)
        // With no usable colour keys nothing is drawn, and buildSegments is never reached with an
        // empty list.
        if (trafficSegments.isEmpty()) return
        val segments = trafficSegments.buildSegments()
        val distances = computeRouteDistances(points = points)
        val splitPositions = splitPositions(trafficSegments = trafficSegments)
        val interpolated = buildInterpolatedPoints(
            splitPositions = splitPositions, points = points, distances = distances
        )
        val trafficLevels = getTrafficLevels(
            interpolatedDistances = interpolated.second, segments = segments
        )
        drawRouteColored(
            interpolatedPoints = interpolated.first,
            levels = trafficLevels,
            points = points,
            manager = manager
        )
    }

    private fun drawRouteColored(
        interpolatedPoints: List<GeoPoint>,
        levels: ByteArray,
        points: List<GeoPoint>,
        manager: MapObjectManager
    ) {
        // The map's own traffic layer is turned off whenever a coloured route is drawn.
        setTrafficEnabled(false)
        val polyline = PolylineFactory.createTrafficRoute(
            interpolatedPoints, levels, !screenStateViewModel.isOrder()
        )
        routePolyline = polyline
        if (polyline != null) {
            manager.addObject(polyline)
            routeBounds = RouteBoundsModel(points.northEastCorner(), points.southWestCorner())
            updateCameraBounds(duration = ANIM_DURATION)
        }
    }

    /**
     * Index 0 stays 0; each later entry is the running length from the first point in thousandths
     * of a metre, since distanceBetween reports metres and each leg is multiplied by 1000 before
     * the sum is rounded. Example: legs of 100 m and 250.5 m give [0, 100000, 350500].
     */
    private fun computeRouteDistances(points: List<GeoPoint>): LongArray {
        val distances = LongArray(points.size)
        var cumulative = 0.0
        for (i in 1 until points.size) {
            val distResult = FloatArray(1)
            Location.distanceBetween(
                /* startLatitude = */ points[i - 1].latitude.value,
                /* startLongitude = */ points[i - 1].longitude.value,
                /* endLatitude = */ points[i].latitude.value,
                /* endLongitude = */ points[i].longitude.value,
                /* results = */ distResult
            )
            cumulative += distResult[0] * 1000.0
            distances[i] = Math.rint(cumulative).toLong()
        }
        return distances
    }

    /**
     * Straight-line blend of latitude and longitude, with the ratio clamped to 0..1. Example:
     * ratio 0.25 between latitudes 40.0 and 40.4 gives 40.1.
     */
    private fun interpolatePoint(a: GeoPoint, b: GeoPoint, ratio: Double): GeoPoint {
        val r = ratio.coerceIn(0.0, 1.0)
        return GeoPoint(
            lerp(a.latitude.value, b.latitude.value, r),
            lerp(a.longitude.value, b.longitude.value, r)
        )
    }

    private fun lerp(start: Double, end: Double, fraction: Double): Double =
        start + (end - start) * fraction.coerceIn(0.0, 1.0)

    /**
     * One byte per span, so the size is one less than the distance count. Example: distances [0,
     * 500, 1000, 2000, 3000] give four levels, read at 0, 500, 1000 and 2000.
     */
    private fun getTrafficLevels(
        interpolatedDistances: List<Long>,
        segments: List<Pair<Long, SegmentColor>>
    ): ByteArray =
        ByteArray(interpolatedDistances.size - 1) { i ->
            trafficLevelToByte(
                level = findTrafficLevel(segments = segments, distanceM = interpolatedDistances[i])
            )
        }

    /**
     * Uses every original key, including those whose colour repeats, so a split vertex may be
     * inserted where the colour does not change.
     */
    private fun splitPositions(trafficSegments: List<Pair<Long, SegmentColor>>): List<Long> =
        trafficSegments.map { pair -> pair.first }.sorted()

    /**
     * Example: vertices at distances [0, 1000, 3000] with splits [500, 2000] yield distances [0,
     * 500, 1000, 2000, 3000], each new point lying halfway along its leg. Splits at or beyond the
     * last vertex's distance are never inserted.
     */
    private fun buildInterpolatedPoints(
        splitPositions: List<Long>,
        points: List<GeoPoint>,
        distances: LongArray
    ): Pair<List<GeoPoint>, List<Long>> {
        var splitIndex = 0
        val interpolatedPoints = ArrayList<GeoPoint>(points.size + splitPositions.size)
        val interpolatedDistances = ArrayList<Long>(points.size + splitPositions.size)
        interpolatedPoints.add(points.first())
        interpolatedDistances.add(0L)

        for (i in 1 until points.size) {
            val segStart = distances[i - 1]
            val segEnd = distances[i]
            val segLength = segEnd - segStart
            // Splits at or before the leg start are skipped, since they fall on a vertex already
            // added. A split is inserted only when it lies strictly inside the current leg. A
            // zero-length leg never enters the loop, so segLength is never zero in the division
            // below.
            while (splitIndex < splitPositions.size && splitPositions[splitIndex] <= segStart) {
                splitIndex++
            }
            while (splitIndex < splitPositions.size &&
                splitPositions[splitIndex] > segStart && splitPositions[splitIndex] < segEnd
            ) {
                val splitDist = splitPositions[splitIndex]
                val ratio = (splitDist - segStart).toDouble() / segLength
                interpolatedPoints += interpolatePoint(
                    a = points[i - 1],
                    b = points[i],
                    ratio = ratio
                )
                interpolatedDistances += splitDist
                splitIndex++
            }
            interpolatedPoints += points[i]
            interpolatedDistances += segEnd
        }
        return Pair(interpolatedPoints, interpolatedDistances)
    }

    /**
     * An exact start match returns its colour; otherwise the colour of the nearest start below. A
     * distance below every start takes the first colour. Example with [(0, GREEN), (500, RED)]:
     * 300 gives GREEN, 500 and 800 give RED.
     */
    private fun findTrafficLevel(
        segments: List<Pair<Long, SegmentColor>>,
        distanceM: Long
    ): SegmentColor {
        val idx = segments.binarySearchBy(distanceM) { it.first }
        return if (idx >= 0) {
            segments[idx].second
        } else {
            val insertionPoint = -idx - 1
            when (insertionPoint) {
                0 -> segments.first().second
                else -> segments[insertionPoint - 1].second
            }
        }
    }

    /**
     * Null when screenCenter or the map is missing.
     */
    private fun getScreenCenterGeoPoint(): GeoPoint? {
        val center = screenCenter ?: return null
        return map?.camera?.projection?.screenToMap(center)
    }

    /**
     * Shifts colours one step: colour i starts where key i-1 is, and the first colour starts at 0.
     * Example: [(500, GREEN), (1200, RED), (2000, RED)] becomes [(0, GREEN), (500, RED), (1200,
     * RED)], then [(0, GREEN), (500, RED)] once repeats are dropped. Needs a non-empty list, since
     * first() throws on empty.
     */
    private fun List<Pair<Long, SegmentColor>>.buildSegments(): List<Pair<Long, SegmentColor>> {
        val segments = buildList {
            add(0L to this@buildSegments.first().second)
            for (i in 1 until this@buildSegments.size) {
                add(this@buildSegments[i - 1].first to this@buildSegments[i].second)
            }
        }
        return segments.dropRepeatedColors()
    }

    /**
     * Keeps only the first entry of each run of equal colours, preserving that entry's start.
     */
    private fun List<Pair<Long, SegmentColor>>.dropRepeatedColors(): List<Pair<Long, SegmentColor>> {
        val result = ArrayList<Pair<Long, SegmentColor>>(size)
        for (pair in this) {
            val last = result.lastOrNull()
            if (last != null && last.second == pair.second) {
                continue
            }
            result.add(pair)
        }
        return result
    }

    /**
     * Null drivers and drivers whose conversion gives null are left out; LinkedHashMap keeps the
     * input order.
     */
    private fun toMarkerModels(
        drivers: kotlin.collections.Map<String, DriverDto?>
    ): kotlin.collections.Map<String, PartnerDomainModel> {
        val result = LinkedHashMap<String, PartnerDomainModel>()
        drivers.map { (key, driver) ->
            driver?.toPartnerInfo()?.let { result.put(key, it) }
        }
        return result
    }

    /**
     * Conversion runs on Dispatchers.Default and the marker update switches back to Main, where
     * driverMarkers is read.
     */
    private fun loadTariffs(drivers: kotlin.collections.Map<String, DriverDto?>) {
        viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Default) {
            val markers = toMarkerModels(drivers)
            withContext(Dispatchers.Main) {
                driverMarkers?.observePartners(markers)
            }
        }
    }

    /**
     * Below zoom 14 driver markers are cleared rather than drawn; without a map nothing happens.
     */
    private fun onTariffMapChanged(drivers: kotlin.collections.Map<String, DriverDto?>) {
        val zoom = map?.camera?.position?.zoom ?: return

        if (zoom.value < FOCUSED_ZOOM) {
            driverMarkers?.clearMarkers()
        } else {
            loadTariffs(drivers)
        }
    }

    /**
     * Not cancelable. The close-app button is passed as positiveButton and moves the task to the
     * background; the settings button is negativeButton and opens network settings. The dialog is
     * remembered in alertDialog.
     */
    private fun showNoConnectionDialog() {
        val message = getString(R.string.no_internet_message)

        val closeBtn = CustomAlertDialogFragment.DialogButton.SecondaryButton(
            textRes = R.string.close_app,
            colorRes = R.color.secondary_button_text
        )
        val settingsBtn = CustomAlertDialogFragment.DialogButton.PrimaryButton(
            textRes = R.string.open_settings,
            colorRes = R.color.primary_button_text
        )

        val dialog = CustomAlertDialogFragment.show(
            childFragmentManager,
            description = message,
            positiveButton = closeBtn,
            negativeButton = settingsBtn,
            isCancelable = false
        )

        dialog?.apply {
            setNegativeAction {
                openNetworkSettings()
            }
            setPositiveAction {
                moveAppToBackground(dialog = this@apply)
            }
        }
        alertDialog = dialog
    }

    private fun showFareChangedDialog() {
        FareChangedDialogFragment.show(childFragmentManager)
    }

    /**
     * Three paths: an existing pending file is uploaded and account observation starts from the
     * callback; a path pointing at a missing file is cleared and observation starts at once; a
     * blank path starts observation at once.
     */
    private fun restoreStateFromFile() {
        if (!AppPreferences.pendingFilePath.isBlank()) {
            if (File(AppPreferences.pendingFilePath).exists()) {
                mapTrackingViewModel.uploadAvatar2(AppPreferences.pendingFilePath) {
                    onFileRestored(it)
                }
                return
            }
            mapTrackingViewModel.observeAccount()
            AppPreferences.pendingFilePath = ""
            return
        }
        mapTrackingViewModel.observeAccount()
    }

    /**
     * The stored path is cleared only when the file existed.
     */
    private fun deleteCachedFile() {
        if (!AppPreferences.pendingFilePath.isBlank()) {
            val file = File(AppPreferences.pendingFilePath)
            if (file.exists()) {
                file.delete()
                AppPreferences.pendingFilePath = ""
            }
        }
    }

    private fun onFileRestored(path: String) {
        mapTrackingViewModel.observeAccount()
        deleteCachedFile()
    }

    /**
     * Idle and Loading show thanks, Failure shows a tip message with result.code, Empty shows
     * nothing; a refresh is scheduled in every case as long as the binding exists.
     */
    private fun showRateResult(result: ScreenState) {
        binding?.let { binding ->
            val root = binding.root
            when (result) {
                is ScreenState.Idle -> {
                    activity?.let { act ->
                        val message = getString(R.string.rate_thanks)
                        act.showStyledSnackbar(root, message, iconRes = R.drawable.ic_rate_success)
                    }
                }

                is ScreenState.Failure -> {
                    val tipMessage = getString(R.string.rate_tip_thanks, result.code)
                    showSnackbar(root, tipMessage)
                }

                is ScreenState.Loading -> {
                    val message = getString(R.string.rate_thanks)
                    showSnackbar(root, message)
                }

                is ScreenState.Empty -> {}
            }
            orderViewModel.scheduleRefresh()
        }
    }

    /**
     * tapPoint is updated on every call, but a pin view is created only when none exists, so a
     * later point leaves the existing pin in place.
     */
    private fun placePinAt(point: GeoPoint) {
        tapPoint = point
        if (pinView == null) {
            pinView = createPinView(point = point)
        }
    }

    /**
     * The pin is inflated without a parent and added to snapToMapLayout with layout params
     * carrying the geographic point.
     */
    private fun createPinView(point: GeoPoint): View? = binding?.let { binding ->
        val pinBinding = FrameImageBinding.inflate(LayoutInflater.from(context))
        pinBinding.titleTextView.setText(R.string.concluding_point_label)
        val iconRes = chooseVariant(pinBinding.root.context,
            R.drawable.ic_destination_marker_light,
            R.drawable.ic_destination_marker_dark
        )
        pinBinding.iconImageView.setImageResource(iconRes)
        val params = SnapToMapLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            GeoPointWithElevation(point)
        )
        binding.snapToMapLayout.addView(pinBinding.root, params)
        pinBinding.root
    }

    /**
     * Runs in a posted coroutine; clearing pinView lets placePinAt create a new pin.
     */
    private fun removeConcludingOrderPoint() {
        viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
            pinView?.let { binding?.snapToMapLayout?.removeView(it) }
            pinView = null
        }
    }

    /**
     * Example: 801.6 gives 802, 800.4 gives 800.
     */
    private fun roundHalfUp(value: Double): Int {
        val floor = value.toInt()
        return if (value - floor > ROUND_THRESHOLD) floor + 1 else floor
    }

    companion object {
        /**
         * args become the fragment's arguments; an empty Bundle by default.
         */
        fun newInstance(args: Bundle = Bundle()): HomeFragment {
            val fragment = HomeFragment()
            fragment.arguments = args
            return fragment
        }
    }
}

/**
 * Fallback coordinates used by requestCurrentLocation when the saved location has a zero
 * coordinate.
 */
private const val DEFAULT_LATITUDE = 40.177595
private const val DEFAULT_LONGITUDE = 44.512563
/**
 * 1,200,000 ms is 20 minutes; an older saved location triggers a request for a fresh fix.
 */
private const val LOCATION_MAX_AGE_MS = 1200000L

/**
 * Below FOCUSED_ZOOM driver markers are cleared; the other three are fixed camera zooms for
 * NEW_ORDER, a TARIFFS fit with fewer than two points, and ORDER_SEARCHING.
 */
private const val FOCUSED_ZOOM = 14f
private const val NEW_ORDER_ZOOM = 18f
private const val SINGLE_POINT_ZOOM = 17f
private const val DRIVER_ZOOM = 15f

private const val VIEW_ALPHA_FULL = 1.0f
/**
 * Duration of pin, card and camera refit animations.
 */
private const val ANIM_DURATION = 200L
private const val ROUTE_CAMERA_DURATION = 300L
private const val CAMERA_MOVE_DURATION = 300L
private const val DEFAULT_ZOOM = 18f
private const val DEFAULT_MOVE_DURATION = 400L
/**
 * Hard zoom limits set on the camera, wider than the 9 to 18.5 range into which updateCameraBounds
 * clamps fitted zooms.
 */
private const val MAX_ZOOM = 20.0f
private const val MIN_ZOOM = 8.5f

private const val MIN_CAMERA_ZOOM = 9f
private const val MAX_CAMERA_ZOOM = 18.5f

private const val SPACING_Y = 100
private const val COMPASS_CLICK_INTERVAL_MS = 600L
/**
 * First backoff delay; each further unconfirmed payment doubles it.
 */
private const val RETRY_DELAY_INITIAL_MS = 2000L
private const val BOTTOM_PAD = 0.4
private const val ROUND_THRESHOLD = 0.5
/**
 * The pin's screen point sits 30% of the root height down from the top.
 */
private const val SCREEN_CENTER_Y_RATIO = 0.3f
