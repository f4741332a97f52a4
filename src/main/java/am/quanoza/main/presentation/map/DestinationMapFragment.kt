/*
 * Shows a map in a bottom-sheet dialog where the user picks an address at the camera's position,
 * with optional start, finish and stop markers of a route drawn on it. Once the map is ready, the
 * camera moves either to the destination from the arguments or to a known location. A camera-state
 * listener then drives a cycle: while the camera moves, the pin lifts and the address is cleared.
 * When the camera settles, the pin drops and the view model looks up the address at the camera's
 * position point. A found address enables the confirm button, which hands the address and point to
 * the registered AddressListener and dismisses the dialog; onDestroyView drops all map, binding
 * and listener references.
 */
package am.quanoza.main.presentation.map

import am.quanoza.main.presentation.GGApp
import am.quanoza.main.presentation.main.initilizers.DGisInitializer
import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Dialog
import android.location.Location
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialog
import dagger.hilt.android.AndroidEntryPoint
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.binding.MapScreenBinding2
import app.fragment.transition.dismissSafely
import app.fragment.transition.viewLifecycleOwnerOrNull
import app.fragment.transition.bind
import app.fragment.transition.getMainScope
import app.address.GeoCodeViewModel
import app.session2.LocationProvider
import app.session2.LocationRequester
import app.session2.hasFineLocationPermission
import app.session2.isLocationEnabled
import kotlin.properties.Delegates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.location.LocationTracker
import app.address.chooser.LocationModel
import app.resources.DrawableRes
import ru.alneria.sdk.Duration
import ru.alneria.sdk.File
import ru.alneria.sdk.Future
import ru.alneria.sdk.coordinates.GeoPoint
import ru.alneria.sdk.geometry.GeoPointWithElevation
import ru.alneria.sdk.map.CameraAnimationType
import ru.alneria.sdk.map.CameraPosition
import ru.alneria.sdk.map.CameraState
import ru.alneria.sdk.map.EventsProcessingSettings
import ru.alneria.sdk.map.Map
import ru.alneria.sdk.map.MapObjectManager
import ru.alneria.sdk.map.Marker
import ru.alneria.sdk.map.MarkerOptions
import ru.alneria.sdk.map.RotationCenter
import ru.alneria.sdk.map.ScalingCenter
import ru.alneria.sdk.map.Style
import ru.alneria.sdk.map.StyleBuilder
import ru.alneria.sdk.map.Zoom
import ru.alneria.sdk.map.imageFromResource
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import app.ui.util.ThemeModeManager
import utils.closeSafely
import kotlin.math.floor

/**
 * Hilt entry point whose generated base extends BottomSheetDialogFragment, so dialog creation and
 * dismissal below follow that class.
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class DestinationMapFragment : Hilt_DestinationMapFragment() {
    /**
     * Supplies observeAccount, the state flow of coordinates used when no current location is
     * known, and lookupAddress for the camera point.
     */
    private val viewModel: GeoCodeViewModel by viewModels()

    /**
     * Set in onMapReady and cleared in onDestroyView; each map access checks for null, so work
     * arriving before the map exists or after the view is gone is skipped.
     */
    private var map: Map? = null
    /**
     * Created over the map in onMapReady; every route marker is added through it.
     */
    private var mapObjectManager: MapObjectManager? = null
    private var binding: MapScreenBinding2? = null

    /**
     * Destination from the arguments; when both are non-zero, moveCameraToPoint centers on it at
     * zoom 18 instead of the given location.
     */
    private var destinationLatitude = 0.0
    private var destinationLongitude = 0.0

    /**
     * Coroutine that starts the fade-in; cancelPendingWork cancels it when the address is reset.
     */
    private var addressJob: kotlinx.coroutines.Job? = null
    /**
     * Reused across fade-ins; its own cancel listener nulls it, so the next fade-in builds a fresh
     * animator.
     */
    private var fadeInAnimator: ObjectAnimator? = null
    /**
     * Kept so the route can be drawn once the map exists if setRoutePoints ran before that.
     */
    private var routePoints: List<GeoPoint>? = null
    /**
     * Camera position point at the last address request, passed with the address on confirm; null
     * if the camera had no position then.
     */
    private var lastCenterPoint: GeoPoint? = null
    /**
     * Set by addRouteMarkers so that moveCameraToPoint, which can run many times, draws the route
     * only once.
     */
    private var routeMarkersDrawn = false
    private var addressListener: AddressListener? = null

    /**
     * Every assignment toggles the confirm button: a null address disables it and any non-null
     * value enables it. The toggle is skipped once the binding is gone.
     */
    private val addressDelegate = Delegates.observable<String?>(
        null
    ) { _, _, newValue ->
        binding?.let { safeBinding ->
            val enabled = newValue != null
            safeBinding.confirmAddress.isEnabled = enabled
            safeBinding.confirmAddress.isClickable = enabled
        }
    }
    private var address by addressDelegate

    /**
     * Holds the camera state subscription, which may be null when no camera channel was available;
     * moveCameraToPoint closes and refills it and onDestroyView closes it.
     */
    private val subscriptions = ArrayList<AutoCloseable?>()
    /**
     * Started by the my-location button; a fix moves the camera there, while denial or
     * unavailability switches the button to the off icon.
     */
    private var locationHelper = LocationRequester(
        this,
        { location -> onLocationUpdate(location) },
        { onLocationDenied() },
        { onLocationUnavailable() }
    )

    /**
     * The caller receives the picked address and the map point it was looked up for; either may be
     * null.
     */
    interface AddressListener {
        fun onAddressConfirmed(address: String?, location: GeoPoint?)
    }

    /**
     * Stores the route and, when the map already exists, draws it at once without consulting
     * routeMarkersDrawn; otherwise moveCameraToPoint draws it after the map is ready.
     */
    fun setRoutePoints(points: List<GeoPoint>?) {
        routePoints = points
        if (map != null && points != null) {
            addRouteMarkers(points)
        }
    }

    fun setAddressListener(listener: AddressListener?) {
        addressListener = listener
    }

    fun getAddressListener(): AddressListener? = addressListener

    /**
     * Builds a bottom sheet that the user can neither drag nor hide and that skips the collapsed
     * state, so swiping does not move or dismiss it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        dialog.behavior.isDraggable = false
        dialog.behavior.isHideable = false
        dialog.behavior.state = 3
        dialog.behavior.skipCollapsed = true
        return dialog
    }

    /**
     * Chooses markers by list size: the first point gets the start icon, the last the finish icon,
     * and indexes 1 to 3 between them get stop icons 1 to 3. For six points, index 0 is start, 5
     * is finish, 1 to 3 are stops and index 4 gets no marker. A single point gets only the start
     * icon, and an empty list draws nothing, though the flag is still set.
     */
    private fun addRouteMarkers(points: List<GeoPoint>) {
        routeMarkersDrawn = true
        when (points.size) {
            0 -> { /* Ничего не делаем */
            }

            1 -> {
                // Маркер начальной точки
                val startMarkerOptions = MarkerOptions(
                    position = GeoPointWithElevation(
                        latitude = points.first().latitude,
                        longitude = points.first().longitude
                    ),
                    icon = imageFromResource(
                        DGisInitializer.getOrCreateContext(),
                        DrawableRes.routeStart
                    )
                )
                val startMarker = Marker(startMarkerOptions)
                mapObjectManager?.addObject(startMarker)
            }

            2 -> {
                // Маркер начальной точки
                val startMarkerOptions = MarkerOptions(
                    position = GeoPointWithElevation(
                        latitude = points.first().latitude,
                        longitude = points.first().longitude
                    ),
                    icon = imageFromResource(
                        DGisInitializer.getOrCreateContext(),
                        DrawableRes.routeStart
                    )
                )
                val startMarker = Marker(startMarkerOptions)
                mapObjectManager?.addObject(startMarker)

                // Маркер конечной точки
                val endMarkerOptions = MarkerOptions(
                    position = GeoPointWithElevation(
                        latitude = points.last().latitude,
                        longitude = points.last().longitude
                    ),
                    icon = imageFromResource(
                        DGisInitializer.getOrCreateContext(),
                        DrawableRes.routeFinish
                    )
                )
                val endMarker = Marker(endMarkerOptions)
                mapObjectManager?.addObject(endMarker)
            }

            else -> {
                // Маркер начальной точки
                val startMarkerOptions = MarkerOptions(
                    position = GeoPointWithElevation(
                        latitude = points.first().latitude,
                        longitude = points.first().longitude
                    ),
                    icon = imageFromResource(
                        DGisInitializer.getOrCreateContext(),
                        DrawableRes.routeStart
                    )
                )
                val startMarker = Marker(startMarkerOptions)
                mapObjectManager?.addObject(startMarker)

                // Маркер конечной точки
                val endMarkerOptions = MarkerOptions(
                    position = GeoPointWithElevation(
                        latitude = points.last().latitude,
                        longitude = points.last().longitude
                    ),
                    icon = imageFromResource(
                        DGisInitializer.getOrCreateContext(),
                        DrawableRes.routeFinish
                    )
                )
                val endMarker = Marker(endMarkerOptions)
                mapObjectManager?.addObject(endMarker)

                // Маркеры для промежуточных точек
                points.forEachIndexed { index, point ->
                    if (index == 0 || index == points.size - 1) return@forEachIndexed // Пропускаем первую и последнюю

                    // The index maps straight to a stop icon; the first and last were skipped
                    // above, so for three points only index 1 gets here.
                    val marker = when (index) {
                        1 -> Marker(
                            MarkerOptions(
                                position = GeoPointWithElevation(
                                    latitude = point.latitude,
                                    longitude = point.longitude
                                ),
                                icon = imageFromResource(
                                    DGisInitializer.getOrCreateContext(),
                                    DrawableRes.routeStop1
                                )
                            )
                        )

                        2 -> Marker(
                            MarkerOptions(
                                position = GeoPointWithElevation(
                                    latitude = point.latitude,
                                    longitude = point.longitude
                                ),
                                icon = imageFromResource(
                                    DGisInitializer.getOrCreateContext(),
                                    DrawableRes.routeStop2
                                )
                            )
                        )

                        3 -> Marker(
                            MarkerOptions(
                                position = GeoPointWithElevation(
                                    latitude = point.latitude,
                                    longitude = point.longitude
                                ),
                                icon = imageFromResource(
                                    DGisInitializer.getOrCreateContext(),
                                    DrawableRes.routeStop3
                                )
                            )
                        )

                        else -> null // Пропускаем все точки после четвёртой
                    }

                    // Null for indexes above 3, which stay unmarked.
                    marker?.let { mapObjectManager?.addObject(it) }
                }
            }
        }
    }

    /**
     * Inflates the layout and reads the destination; without arguments an IllegalStateException is
     * thrown, and newInstance always supplies them.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = MapScreenBinding2.inflate(layoutInflater)
        val args = arguments
        if (args == null) throw IllegalStateException("Wrong data")
        // Keys match ARG_LATITUDE and ARG_LONGITUDE in the companion; a missing key gives 0.0,
        // which makes moveCameraToPoint use the location instead.
        destinationLatitude = requireArguments().getDouble("destination_map_latitude", 0.0)
        destinationLongitude = requireArguments().getDouble("destination_map_longitude", 0.0)
        return binding?.root
    }

    /**
     * Closes the camera subscription and drops every view-bound reference; route state is cleared
     * too, so a new view needs setRoutePoints again to show a route.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        subscriptions.forEach { handler -> handler?.let { closeSafely(it) } }
        binding = null
        map = null
        mapObjectManager = null
        routePoints = null
        routeMarkersDrawn = false
        lastCenterPoint = null
        // Runs the address observer, which changes nothing here because the binding is already
        // null.
        this.address = null
        fadeInAnimator = null
        addressListener = null
        addressJob = null
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Wires the buttons and starts loading the map style before the map is ready, for onMapReady
     * to apply. The current location is read now; if it is null, onMapReady waits on the view
     * model state instead.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.observeAccount()
        val currentLocationModel = LocationTracker.INSTANCE.currentLocation()
        updateLocateButtonIcon()

        binding?.let { safeBinding ->
            safeBinding.confirmAddress.isEnabled = false
            safeBinding.confirmAddress.isClickable = false
            // The map view follows the view lifecycle, so it starts and stops with it.
            viewLifecycleOwner.lifecycle.addObserver(safeBinding.mapView)
            // Each of these click listeners ignores clicks within 600 ms of the last accepted one;
            // ignored clicks keep the old timestamp, so clicks at 1000, 1400 and 1700 ms run the
            // first and third.
            safeBinding.myLocationBtn.setOnClickListener(object : View.OnClickListener {
                private var lastTime = 0L
                override fun onClick(v: View) {
                    val now = SystemClock.elapsedRealtime()
                    if (now - lastTime < 600L) return
                    lastTime = now
                    locationHelper.start()
                }
            })
            safeBinding.confirmAddress.setOnClickListener(object : View.OnClickListener {
                private var lastTime = 0L
                override fun onClick(v: View) {
                    val now = SystemClock.elapsedRealtime()
                    if (now - lastTime < 600L) return
                    lastTime = now
                    // Sends the last lookup result together with the camera point recorded for it.
                    getAddressListener()?.onAddressConfirmed(address, lastCenterPoint)
                    this@DestinationMapFragment.dismissSafely()
                }
            })
            safeBinding.closeBtn.setOnClickListener(object : View.OnClickListener {
                private var lastTime = 0L
                override fun onClick(v: View) {
                    val now = SystemClock.elapsedRealtime()
                    if (now - lastTime < 600L) return
                    lastTime = now
                    this@DestinationMapFragment.dismissSafely()
                }
            })
            // Picks the dark or light style asset from the theme mode read at this moment.
            val styleName = if (ThemeModeManager.isDarkMode()) "gg_style_v2_dark.2gis" else "gg_style_v2.2gis"
            val styleFuture = StyleBuilder(DGisInitializer.getOrCreateContext())
                .loadStyle(File.Companion.fromAsset(DGisInitializer.getOrCreateContext(), styleName))
            // The style future and captured location are passed along, so onMapReady needs no
            // extra fields for them.
            safeBinding.mapView.getMapAsync { safeMap -> onMapReady(safeBinding, styleFuture, currentLocationModel, safeMap) }
        }
    }

    /**
     * Stores the map and its object manager, applies the style when it resolves and moves the
     * camera to the captured location or, when there is none, to each non-null coordinate the view
     * model state emits.
     */
    private fun onMapReady(
        s: MapScreenBinding2,
        styleFuture: Future<Style>,
        l: LocationModel?,
        safeMap: Map
    ) {
        s.mapView.bind(s.root)
        // Applied asynchronously; the camera move below does not wait for the style.
        styleFuture.onResult { applyStyle(safeMap, it) }
        map = safeMap
        mapObjectManager = MapObjectManager(safeMap)
        if (l != null) {
            moveCameraToPoint(l)
        } else {
            // Ждём координаты из ViewModel, если текущее положение ещё неизвестно
            viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
                // Collects for the lifetime of the view, so each new non-null value recenters the
                // camera and reconnects the state listener.
                viewModel.state.collect { latLng ->
                    if (latLng != null) {
                        moveCameraToPoint(LocationModel(latLng.latitude, latLng.longitude))
                    }
                }
            }
        }
    }

    /**
     * Reports through the callback whether the last known device location falls in the same
     * 0.0001-degree cell as the camera center.
     */
    private fun checkLocationNear(callback: (Boolean) -> Unit) {
        LocationProvider.requestLastLocation { location ->
            onLastLocation(callback, location)
        }
    }

    /**
     * Answers false when there is no last fix or the camera has no position; otherwise it answers
     * with the proximity check.
     */
    private fun onLastLocation(
        callback: (Boolean) -> Unit,
        it: Location?
    ) {
        if (it == null) {
            callback(false)
            return
        }
        // The last fix is compared with the current camera position.
        val centerPoint = map?.camera?.position?.point ?: run {
            callback(false)
            return
        }
        val centerLat = centerPoint.latitude.value
        val centerLon = centerPoint.longitude.value
        val centerGeo = GeoPoint(centerLat, centerLon)
        val locationGeo = GeoPoint(it.latitude, it.longitude)
        val isNear = isSamePoint(locationGeo, centerGeo)
        callback(isNear)
    }

    /**
     * Truncates all four coordinates to four decimals with floor and compares them exactly.
     * 40.18119 and 40.18111 both become 40.1811 and match, while 40.18109 becomes 40.1810 and does
     * not match 40.18111. Negative values floor downward, so -0.00005 becomes -0.0001.
     */
    private fun isSamePoint(p1: GeoPoint, p2: GeoPoint): Boolean {
        val p2Lat = p2.latitude.value
        val p2Lon = p2.longitude.value
        val p1Lat = p1.latitude.value
        val p1Lon = p1.longitude.value

        val tempP2Lat = floor(p2Lat * 10000) / 10000
        val tempP2Lon = floor(p2Lon * 10000) / 10000
        val tempP1Lat = floor(p1Lat * 10000) / 10000
        val tempP1Lon = floor(p1Lon * 10000) / 10000

        return tempP2Lat == tempP1Lat && tempP2Lon == tempP1Lon
    }

    private fun applyStyle(safeMap: Map, it: Style) {
        safeMap.setStyle(it)
    }

    /**
     * Stops a pending fade-in and cancels the animator, whose cancel listener then sets the panel
     * alpha to 0.
     */
    private fun cancelPendingWork() {
        addressJob?.cancel()
        addressJob = null
        fadeInAnimator?.cancel()
    }

    private fun writeAddress(address: String?) {
        this.address = address
    }

    /**
     * Fades the view from transparent to opaque over 500 ms. On cancel it sets alpha back to 0 and
     * drops the stored animator, so the next fade-in builds a new one.
     */
    private fun createFadeInAnimator(targetView: View): ObjectAnimator {
        val animator = ObjectAnimator.ofFloat(targetView, "alpha", 0f, 1f)
        animator.duration = 500
        animator.interpolator = DecelerateInterpolator()
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {
                viewLifecycleOwner.lifecycleScope.launch {
                    targetView.alpha = 0f
                    fadeInAnimator = null
                }
            }

            override fun onAnimationRepeat(animation: Animator) {}
        })
        return animator
    }

    /**
     * Null fixes are ignored, leaving the button icon as it is.
     */
    private fun onLocationUpdate(location: Location?) {
        if (location == null) return
        moveToLocation(location)
    }

    private fun onLocationDenied() {
        binding?.myLocationBtn?.setImageResource(DrawableRes.myLocationOff)
    }

    private fun onLocationUnavailable() {
        binding?.myLocationBtn?.setImageResource(DrawableRes.myLocationOff)
    }

    /**
     * Lifts the pin and clears the address, then moves to the fix at zoom 16 over 400 ms; the pin
     * drops and a new lookup starts only when the move completes.
     */
    private fun moveToLocation(location: Location) {
        hideCenterPin()
        val targetPoint =
            GeoPoint(location.latitude, location.longitude)
        val zoomLevel = Zoom(16.0f)
        val cameraPosition = CameraPosition(targetPoint, zoomLevel)
        viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
            map?.camera
                ?.move(cameraPosition, Duration.ofMilliseconds(400), CameraAnimationType.SHOW_BOTH_POSITIONS)
                ?.onResult {
                    showCenterPinAndAddress()
                }
        }
    }

    /**
     * Sets the first icon from the fine location permission alone; camera state changes later
     * update it.
     */
    private fun updateLocateButtonIcon() {
        val context = activity
        if (context != null && context.hasFineLocationPermission()) {
            binding?.myLocationBtn?.setImageResource(DrawableRes.myLocationOn)
        } else {
            binding?.myLocationBtn?.setImageResource(DrawableRes.myLocationOff)
        }
    }

    /**
     * Records the camera's position point even when null, so a confirm after that passes a null
     * point. Otherwise it looks up the address and, if the binding still exists, stores it, shows
     * it and fades it in.
     */
    private fun requestAddressAtCenter() {
        val lastPoint = map?.camera?.position?.point
        lastCenterPoint = lastPoint
        if (lastPoint == null) return
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            val geoPoint = GeoPoint(lastPoint.latitude.value, lastPoint.longitude.value)
            viewModel.lookupAddress(
                geoPoint
            ) { foundAddress ->
                binding?.let { safeBinding ->
                    writeAddress(foundAddress)
                    safeBinding.statusText.text = foundAddress
                    startFadeInAnimation()
                }
            }
        }
    }

    /**
     * Clears the address, which disables confirm, stops pending fades and blanks the panel;
     * skipped when the binding is gone.
     */
    private fun resetAddressUi() {
        binding?.let { safeBinding ->
            writeAddress(null)
            cancelPendingWork()
            safeBinding.addressLayout.alpha = 0f
            safeBinding.statusText.text = ""
        }
    }

    /**
     * Springs the pin to -5 px with damping 0.45 and stiffness 1500 so it settles with a bounce,
     * then starts the address lookup. Neither happens when the binding has no pin.
     */
    private fun showCenterPinAndAddress() {
        binding?.let { safeBinding ->
            val pin = safeBinding.firstImage
            pin?.let { pinValue ->
                viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
                    val bounce = SpringAnimation(pinValue, DynamicAnimation.TRANSLATION_Y)
                    val params = SpringForce()
                    params.setDampingRatio(0.45f)
                    params.setStiffness(1500f)
                    params.setFinalPosition(-5f)
                    bounce.setSpring(params)
                    bounce.start()
                }
                requestAddressAtCenter()
            }
        }
    }

    /**
     * Resets the address UI and lifts the pin to -40 px over 300 ms, the reverse of
     * showCenterPinAndAddress.
     */
    private fun hideCenterPin() {
        resetAddressUi()
        binding?.firstImage?.let { pin ->
            viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
                val animator = ObjectAnimator.ofFloat(pin, "translationY", -40f)
                animator.duration = 300
                animator.start()
            }
        }
    }

    /**
     * Centers on the destination at zoom 18 when both its coordinates are non-zero, else on the
     * given location at zoom 16; for a destination of (40.18, 0.0) the location wins. After the
     * 200 ms move the pin drops and the address is looked up. It also reconnects camera state
     * events, sets gesture pivots and draws a pending route.
     */
    private fun moveCameraToPoint(location: LocationModel) {
        val latitudeToMove: Double
        val longitudeToMove: Double
        val zoomLevel: Float
        if (destinationLatitude != 0.0 && destinationLongitude != 0.0) {
            latitudeToMove = destinationLatitude
            longitudeToMove = destinationLongitude
            zoomLevel = 18f
        } else {
            latitudeToMove = location.lat
            longitudeToMove = location.lng
            zoomLevel = 16f
        }
        val point = GeoPoint(latitudeToMove, longitudeToMove)
        val zoom = Zoom(zoomLevel)
        val newPosition = CameraPosition(point, zoom)
        // The map is read again inside the coroutine, so the move is skipped if the map was
        // cleared before it runs.
        getMainScope().launch {
            val m = map ?: return@launch
            val camera = m.camera ?: return@launch
            val cameraFuture = camera.move(
                newPosition,
                Duration.ofMilliseconds(200)
            )
            cameraFuture?.onResult {
                showCenterPinAndAddress()
            }
        }
        // Each call closes the previous camera state listener and connects a new one. Calls can
        // repeat for every non-null value from latLngFlow.
        subscriptions.forEach { handler -> handler?.let { closeSafely(it) } }
        subscriptions.clear()
        // The listener runs on the main executor, so its view updates happen on the UI thread.
        val cameraChannel = map?.camera?.stateChannel
        val disposable = if (cameraChannel != null) {
            val executor = ContextCompat.getMainExecutor(GGApp.appContext())
            cameraChannel.connect(executor) { state ->
                onCameraStateChanged(state)
            }
        } else {
            null
        }
        subscriptions.add(disposable)

        val view = binding?.mapView
        // Pinch and rotation pivot on the camera's position point, the same point the address
        // lookup reads.
        view!!.gestureManager
            ?.setSettingsAboutMapPositionPoint(
                EventsProcessingSettings(
                    rotationCenter = RotationCenter.MAP_POSITION,
                    scalingCenter = ScalingCenter.MAP_POSITION
                )
            )
        // Covers a route set before the map existed; routeMarkersDrawn keeps later calls from
        // drawing it again.
        if (!routeMarkersDrawn) routePoints
            ?.let {
                addRouteMarkers(it)
            }
    }

    /**
     * FLY only switches the icon to away. BUSY also lifts the pin and clears the address. FREE
     * drops the pin, looks up the address and then picks the icon.
     */
    private fun onCameraStateChanged(state: CameraState) {
        when (state) {
            CameraState.FLY -> {
                binding?.myLocationBtn?.setImageResource(DrawableRes.myLocationAway)
            }

            CameraState.BUSY -> {
                hideCenterPin()
                binding?.myLocationBtn?.setImageResource(DrawableRes.myLocationAway)
            }

            CameraState.FREE -> {
                showCenterPinAndAddress()
                val context = activity
                // Without the permission, or with location services off, the icon is off and no
                // proximity check runs.
                if (context == null || !context.hasFineLocationPermission()) {
                    binding?.myLocationBtn?.setImageResource(DrawableRes.myLocationOff)
                    return
                }
                val context2 = activity
                if (context2 == null || !context2.isLocationEnabled()) {
                    binding?.myLocationBtn?.setImageResource(DrawableRes.myLocationOff)
                    return
                }
                // A last fix near the center gives the on icon; otherwise the icon is away.
                checkLocationNear { isNear ->
                    updateLocateIcon(isNear)
                }
            }
        }
    }

    private fun updateLocateIcon(isNear: Boolean) {
        binding?.myLocationBtn?.setImageResource(
            if (isNear) {
                DrawableRes.myLocationOn // вы уже на месте
            } else {
                DrawableRes.myLocationAway // вернуть к себе
            }
        )
    }

    /**
     * Runs on the view's scope and reuses the stored animator when there is one; with no view
     * lifecycle owner the job is null and nothing fades.
     */
    private fun startFadeInAnimation() {
        addressJob = viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
            val safeBinding = binding ?: return@launch
            if (fadeInAnimator != null) {
                fadeInAnimator?.start()
            } else {
                fadeInAnimator = createFadeInAnimator(safeBinding.addressLayout)
                fadeInAnimator?.start()
            }
        }
    }

    /**
     * These keys must match those read in onCreateView.
     */
    companion object {
        private const val ARG_LATITUDE = "destination_map_latitude"
        private const val ARG_LONGITUDE = "destination_map_longitude"

        /**
         * Puts the destination into the arguments; passing 0.0 for either coordinate makes the map
         * center on the captured location instead.
         */
        fun newInstance(destinationLatitude: Double, destinationLongitude: Double): DestinationMapFragment {
            val args = Bundle()
            args.putDouble(ARG_LATITUDE, destinationLatitude)
            args.putDouble(ARG_LONGITUDE, destinationLongitude)
            val fragment = DestinationMapFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
