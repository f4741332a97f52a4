/*
 * Shows rides and their routes on a Mapbox map, with filters that choose which ride categories are
 * drawn. onCreate inflates the layout, asks the view model to load, starts loading the map style
 * and observes rides and route points, drawing them through a lazily built RideMapController. When
 * the style finishes loading, onStyleLoaded sets up location tracking, map clicks and the starting
 * camera. The three show flags are shared by the rides observer and setFilterFlags.
 */
package am.quanoza.main.app.screens.yerevenride.ui

import am.quanoza.main.app.data.OrderStatus
import android.os.Bundle
import androidx.activity.viewModels
import com.mapbox.geojson.Point
import com.mapbox.maps.Style
import com.mapbox.maps.TransitionOptions
import com.mapbox.maps.plugin.gestures.addOnMapClickListener
import common.MapLifecycle
import common.RideMapController
import common.bindViewModel
import common.configure
import app.ui.binding.ActivityYerevanRideBinding
import events.EventListener
import events.EventType
import location.LocationProvider
import maps.LocationManager
import maps.bind
import maps.moveCamera
import maps.setup
import maps.subscribe
import prefs.PrefsStore
import resources.StringIds
import viewmodel.RideViewModel

class YerevanRideActivity : BaseMapActivity(), Style.OnStyleLoaded, EventListener {

    private val rideViewModel by viewModels<RideViewModel>()
    private var binding: ActivityYerevanRideBinding? = null
    private var mapLifecycle: MapLifecycle? = null
    private var locationManager: LocationManager? = null
    /**
     * Built on first use rather than at construction, so it reads mapView and mapboxMap as they
     * stand at that moment.
     */
    private val mapController by lazy {
        RideMapController(
            this,
            mapView,
            mapboxMap
        )
    }
    /**
     * True means that category is drawn; the rides observer and setFilterFlags both read these
     * flags.
     */
    private var showPrimary = true
    private var showSecondary = true
    private var showTertiary = true

    private fun setupCloseButton() {
        binding?.closeButton?.setOnClickListener{onCloseClicked()}
    }

    private fun initMap() {
        binding?.mapBoxView?.apply {
            configureMapView(this)
            mapboxMap.loadStyleUri(getString(StringIds.mapStyleUri),this@YerevanRideActivity)
            configureMap(mapboxMap)
        }
    }

    private fun inflateBinding() : ActivityYerevanRideBinding {
        val bounds = ActivityYerevanRideBinding.inflate(layoutInflater)
        setContentView(bounds.root)
        return bounds
    }

    /**
     * The parameter order is primary, tertiary, secondary, which differs from the field order. For
     * example, (true, false, false) shows only primary rides, while (true, true, true) and (false,
     * false, false) both end with all three flags set.
     */
    fun setFilterFlags(primary: Boolean, tertiary: Boolean, secondary: Boolean) {
        showPrimary = primary
        showSecondary = secondary
        showTertiary = tertiary
        // Selecting all filters or none of them resets every filter
        if ((primary && tertiary && secondary) || (!primary && !tertiary && !secondary)) {
            showPrimary = true
            showSecondary = true
            showTertiary = true
        }
        // Redraws at once only when rides are already loaded; otherwise the rides observer draws
        // them later.
        rideViewModel.getRides().value?.let {
            mapController.update(it, rideViewModel.getSelectedId(), showPrimary, showSecondary, showTertiary)
        }
    }

    fun isPrimaryShown(): Boolean {
        return showPrimary
    }

    fun isTertiaryShown(): Boolean {
        return showTertiary
    }

    fun isSecondaryShown(): Boolean {
        return showSecondary
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflateBinding()
        // Loading starts before the observers are added, but LiveData passes its current value to
        // a new active observer, so early results still get drawn.
        rideViewModel.load()
        initMap()
        setupCloseButton()
        // Each category draws only while its flag is set, with the selected id passed along for
        // every layer.
        rideViewModel.getRides().observe(this) { list ->
            if (isPrimaryShown())  {
                mapController.drawPrimary(list, rideViewModel.getSelectedId())
            }
            if (isTertiaryShown()) {
                mapController.drawTertiary(list, rideViewModel.getSelectedId())
            }
            if (isSecondaryShown()) {
                mapController.drawSecondary(list, rideViewModel.getSelectedId())
            }
        }
        rideViewModel.getRoutePoints().observe(this) { points ->
            mapController.drawRoutes(points, rideViewModel.getSelectedId())
        }
        bindViewModel(rideViewModel)
        configure(false)
    }

    fun createMapSubscription() = mapboxMap.subscribe({ }, { })

    /**
     * Clicks only arrive after onStyleLoaded registers this listener; the result comes straight
     * from the controller.
     */
    override fun onMapClick(
        point: Point
    ): Boolean {
        return mapController.handleMapClick(point)
    }

    /**
     * Only REFRESH_TOKEN triggers an action, a reload of the view model; all other events are
     * ignored.
     */
    override fun onEvent(eventId: EventType, data: Any?) {
        when (eventId) {
            EventType.REFRESH_TOKEN -> {
                rideViewModel.refresh()
            }
            else -> { }
        }
    }

    override fun onStyleLoaded(style: Style) {
        mapView.setup()
        locationManager = LocationManager(this, mapboxMap, mapView)
        mapboxMap.bind(this, mapView)
        mapboxMap.addOnMapClickListener(this)
        // The camera moves only if a last location is known, centring there at zoom 12.
        LocationProvider.state().lastLocation()?.let { loc ->
            mapboxMap.moveCamera(
                Point.fromLngLat(loc.longitude, loc.latitude),
                12.0
            )
        }
        createMapSubscription()
        locationManager?.start()
        // With transitions off and zero duration and delay, later style changes appear at once
        // instead of animating.
        val options = TransitionOptions.Builder()
            .enablePlacementTransitions(false)
            .duration(0L)
            .delay(0L)
            .build()
        style.setStyleTransition(options)
    }

    override fun onDestroy() {
        super.onDestroy()
        rideViewModel.clear()
        mapLifecycle?.release()
    }

    /**
     * The order flags are written only when there is a current order, but the screen closes in
     * either case.
     */
    private fun onCloseClicked() {
        if (rideViewModel.currentOrder() != null) {
            PrefsStore.putValue("BIKE_ORDER_ENDED", false)
            OrderStatus.isActiveBikeOrder.q(false)
        }
        finish()
    }
}
