package am.quanoza.main

import am.quanoza.main.presentation.main.home.HomeFragment
import am.quanoza.main.presentation.main.order.OrderFragment
import am.quanoza.main.presentation.main.order.SharedOrderFragment
import am.quanoza.main.presentation.shared.dialogs.CustomAlertDialogFragment
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.address.chooser.LocationModel
import app.events.AppEvents
import app.events.EventBus
import app.events.EventType
import app.location.LocationTracker
import app.map.Availability
import app.map.AvailabilityStore
import app.payment.ScreenState
import app.resources.ResourceIds
import app.session3.AppPreferences
import app.session3.SessionManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ru.alneria.sdk.coordinates.Bearing
import ru.alneria.sdk.coordinates.GeoPoint
import ru.alneria.sdk.map.CameraPosition
import ru.alneria.sdk.map.Gesture
import ru.alneria.sdk.map.Map
import ru.alneria.sdk.map.MapView
import ru.alneria.sdk.map.Marker
import ru.alneria.sdk.map.MyLocationMapObjectSource
import ru.alneria.sdk.map.Polyline
import ru.alneria.sdk.map.SimpleMapObject
import ru.alneria.sdk.map.SnapToMapLayout
import ru.alneria.sdk.map.Tilt
import ru.alneria.sdk.map.TrafficSource
import ru.alneria.sdk.map.Zoom
import java.time.Duration

/** MAP: the home map under the screens, asserted on the map stand-in's state (it draws nothing). */
class MapTest : AppRun() {
    private fun home() = activity.supportFragmentManager.fragments.first { it is HomeFragment } as HomeFragment

    @Suppress("UNCHECKED_CAST")
    private fun <T> HomeFragment.field(name: String): T? =
        HomeFragment::class.java.getDeclaredField(name).also { it.isAccessible = true }.get(this) as T?

    private fun map(): Map = home().field<Map>("map")!!

    private fun objects(): List<SimpleMapObject> = map().managers.flatMap { m -> synchronized(m.objects) { m.objects.toList() } }

    private fun <T : View> homeView(id: Int): T = home().requireView().findViewById(id)!!

    private fun clock(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @After
    fun online() = AvailabilityStore.setAvailability(Availability.AVAILABLE)

    /** Signed in, home map on screen and centred. */
    private fun openHome() {
        signIn()
        launch()
        // The home settles on the new-order panel once the active orders have come (none).
        waitUntil { shows<HomeFragment>() && home().field<Map>("map") != null && shows<am.quanoza.main.presentation.main.neworder.NewOrderFragment>() }
        waitUntil { LocationTracker.INSTANCE.currentLocation() != null }
    }

    /** Places an order on the backend as the app's order button does (POST customers/orders). */
    private fun placeOrder(to: Pair<Double, Double> = 40.1912 to 44.5155): Long {
        val account = backend.state().accounts.values.first()
        fun stop(lat: Double, lng: Double) = JSONObject().put("location", JSONObject().put("lat", lat).put("lng", lng)).put("address", "stop")
        val body = JSONObject().put("tariffId", 1).put("userPaymentId", account.defaultPaymentId.toString())
            .put("addresses", JSONArray().put(stop(40.1777, 44.5126)).put(stop(to.first, to.second)))
        val request = Request.Builder().url(backend.baseUrl("main") + "customers/orders")
            .header("Authorization", "Bearer " + SessionManager.resolveAccessToken())
            .post(body.toString().toRequestBody("application/json".toMediaType())).build()
        OkHttpClient().newCall(request).execute().use { assertTrue(it.body!!.string(), it.isSuccessful) }
        return backend.orderIds("+37491000001").last()
    }

    @Test
    fun mapSetUpCentredOnSavedLocationAndCompass() { // MAP-01, MAP-02, MAP-03
        openHome()
        val camera = map().camera
        assertEquals(8.5f, camera.zoomRestrictions!!.minZoom.value)
        assertEquals(20f, camera.zoomRestrictions!!.maxZoom.value)
        assertTrue(map().appliedStyle != null)
        assertTrue(camera.padding.bottom > 0)
        // Camera on the saved location at zoom 18; the pin's point is saved back as the last location.
        assertEquals(18f, camera.position.zoom.value)
        assertEquals(AppPreferences.lastLocationModel.lat, camera.position.point.latitude.value, 0.0001)
        assertEquals(AppPreferences.lastLocationModel.lng, camera.position.point.longitude.value, 0.0001)
        // Compass: map turned north-up, no tilt.
        camera.move(camera.position.copy(tilt = Tilt(30f), bearing = Bearing(90.0)))
        clock(700)
        homeView<View>(ResourceIds.compassBackground).performClick()
        idle()
        assertEquals(0.0, camera.position.bearing.value, 0.0)
        assertEquals(0f, camera.position.tilt.value)
    }

    @Test
    fun nearbyDriversShownAsCarMarkers() { // MAP-07
        openHome()
        waitUntil { backend.requests().any { it.contains("customers/routes/nearby?lat=") } }
        // All four stand-in drivers are within 3 km of the centre.
        waitUntil { objects().filterIsInstance<Marker>().size >= 4 }
    }

    @Test
    fun mapCommandsFromOtherScreens() { // MAP-11
        openHome()
        EventBus.post(EventType.MOVE_TO_LOCATION, LocationModel(40.1912, 44.5155))
        waitUntil { Math.abs(map().camera.position.point.latitude.value - 40.1912) < 1e-6 }
        val before = backend.requests().count { it.contains("customers/orders/active") }
        AppEvents.onOrdersUpdate()
        waitUntil { backend.requests().count { it.contains("customers/orders/active") } > before }
        // Refit: on the new-order screen the camera goes back to the saved point at zoom 18.
        map().camera.move(map().camera.position.copy(zoom = Zoom(12f)))
        AppEvents.correctMapCamera(0)
        waitUntil { map().camera.position.zoom.value == 18f }
    }

    @Test
    fun trafficThreeDAndMyLocationToggles() { // MAP-12, NEWORDER-10
        openHome()
        // The panel's map-details button opens the sheet; its traffic switch is saved and the map follows it.
        val panel = activity.supportFragmentManager.fragments.first { it is am.quanoza.main.presentation.main.neworder.NewOrderFragment } as am.quanoza.main.presentation.main.neworder.NewOrderFragment
        tap(panel.binding!!.header.fabPrimary)
        waitUntil { allViews().any { it.id == ResourceIds.trafficSettingsImageView && it.isShown } }
        val traffic = allViews().last { it.id == ResourceIds.trafficSettingsImageView && it.isShown }
        tap(traffic)
        assertTrue(AppPreferences.isTrafficEnabled && map().sources.any { it is TrafficSource })
        tap(traffic)
        assertFalse(AppPreferences.isTrafficEnabled || map().sources.any { it is TrafficSource })
        // The 3-D switch on the same sheet: saved, and the map's tilt and rotation follow it.
        val threeD = allViews().last { it.id == ResourceIds.gestureSettingsImageView && it.isShown }
        val gestures = homeView<MapView>(ResourceIds.mapView).gestureManager!!
        tap(threeD)
        assertTrue(AppPreferences.is3dGesturesEnabled && Gesture.TILT !in gestures.disabled)
        tap(threeD)
        assertTrue(!AppPreferences.is3dGesturesEnabled && Gesture.TILT in gestures.disabled && Gesture.ROTATION in gestures.disabled)
        waitUntil { map().sources.any { it is MyLocationMapObjectSource } }
        EventBus.post(EventType.MY_LOCATION_SOURCE_VISIBILITY_ON_MAP, false)
        idle()
        assertFalse(map().sources.any { it is MyLocationMapObjectSource })
    }

    @Test
    fun offlineDialogOpensSettingsAndClosesWhenOnline() { // MAP-13
        openHome()
        val cm = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)!!
        val network = cm.activeNetwork
        val capabilities = cm.getNetworkCapabilities(network)
        shadowOf(cm).setNetworkCapabilities(network, null)
        shadowOf(cm).networkCallbacks.forEach { it.onLost(network!!) }
        // The lost network reaches the screen through a debounce: the clock moves while waiting.
        waitUntil { clock(100); home().childFragmentManager.fragments.any { it is CustomAlertDialogFragment } }
        assertTrue(screenTexts((home().childFragmentManager.fragments.first { it is CustomAlertDialogFragment } as CustomAlertDialogFragment).dialog!!.window!!.decorView).contains("No internet connection"))
        shadowOf(cm).setNetworkCapabilities(network, capabilities)
        shadowOf(cm).networkCallbacks.forEach { it.onAvailable(network!!) }
        waitUntil { home().childFragmentManager.fragments.none { it is CustomAlertDialogFragment && it.isAdded && it.dialog?.isShowing == true } }
    }

    @Test
    fun ratingSnackbarsAndOrdersReloaded() { // MAP-17
        openHome()
        val before = backend.requests().count { it.contains("customers/orders/active") }
        AppEvents.orderRateDone(ScreenState.Idle())
        waitUntil { screenTexts().contains("Thank you for the rating") }
        waitUntil { backend.requests().count { it.contains("customers/orders/active") } > before }
        // The first leaves after its time on screen (the clock moves while waiting); then the tip's thanks shows.
        waitUntil { clock(100); !screenTexts().contains("Thank you for the rating") }
        AppEvents.orderRateDone(ScreenState.Failure(500))
        waitUntil { clock(100); screenTexts().contains("Thank you for the tip of 500") }
    }

    @Test
    fun concludingOrderPinShownAndRemoved() { // MAP-19: the watched order's driver still finishes another trip
        signIn()
        val id = placeOrder()
        backend.assignDriver(id)
        backend.concludeTripFirst(id, 40.2001, 44.4902)
        backend.state().orders[id]!!.shareToken = "tok19"
        signIn("+37491000002")
        AppPreferences.shearedOrdersTokens = mapOf("tok19" to System.currentTimeMillis() + 3_600_000)
        launch()
        waitUntil { shows<SharedOrderFragment>() && shows<HomeFragment>() }
        val snap = homeView<SnapToMapLayout>(ResourceIds.snapLayout)
        waitUntil { screenTexts(snap).contains("Destination") }
        val pin = snap.getChildAt(snap.childCount - 1)
        assertEquals(40.2001, (pin.layoutParams as SnapToMapLayout.LayoutParams).position.latitude.value, 1e-6)
        waitUntil { backend.socketClients("+37491000002") > 0 }
        backend.endConcludingOrder(id)
        waitUntil { pin.parent == null }
    }

    @Test
    fun trackedOrderRouteDrawnInTrafficColours() { // MAP-05
        signIn()
        val id = placeOrder()
        backend.assignDriver(id)
        launch()
        // The home map is in the order's mode (entering it clears the route drawn before).
        val mode = androidx.lifecycle.ViewModelProvider(activity)[app.screen.MapStateViewModel::class.java]
        waitUntil { shows<OrderFragment>() && backend.socketClients("+37491000001") > 0 && mode.isOrder() }
        // The driver drives on; the new estimate's polyline, driver to pickup, is drawn with a traffic level per segment.
        // Each move sends an updateEstimate; the driver keeps moving until one of them has been drawn.
        var moves = 0
        waitUntil(20_000) {
            if (moves++ % 50 == 0) backend.moveDriver(id, 40.1790 + moves * 1e-5, 44.5100)
            objects().filterIsInstance<Polyline>().any { it.levels != null }
        }
        val route = objects().filterIsInstance<Polyline>().first { it.levels != null }
        assertEquals(route.points.size - 1, route.levels!!.size)
    }

    @Test
    fun correctCameraButtonRefitsTheOrderMapAndTheSheetCollapses() { // ORDER-20
        signIn()
        backend.assignDriver(placeOrder())
        launch()
        val mode = androidx.lifecycle.ViewModelProvider(activity)[app.screen.MapStateViewModel::class.java]
        waitUntil { shows<OrderFragment>() && mode.isOrder() }
        val order = activity.supportFragmentManager.fragments.first { it is OrderFragment } as OrderFragment
        val button = order.binding!!.orderLayout.correctMapCameraButton
        // The user moves the map away from the order: the button shows, and a tap fits the order in again.
        map().camera.stateChannel.value = ru.alneria.sdk.map.CameraState.BUSY
        waitUntil { button.visibility == View.VISIBLE }
        map().camera.move(map().camera.position.copy(point = GeoPoint(40.5, 44.9)))
        tap(button)
        waitUntil { clock(100); Math.abs(map().camera.position.point.latitude.value - 40.18) < 0.05 }
        // The user pulls the sheet down: the state is kept, the car image shrinks and the map's padding follows.
        val sheet = BottomSheetBehavior.from(order.binding!!.orderLayout.bottomSheetLayout)
        waitUntil { clock(100); sheet.isDraggable }
        val expanded = mode.padding.value.bottom
        sheet.state = BottomSheetBehavior.STATE_COLLAPSED
        waitUntil { clock(100); AppPreferences.isOrderBottomSheetCollapsed }
        assertTrue(order.binding!!.orderLayout.driverLayout.carImageView.scaleX < 1f)
        waitUntil { clock(100); mode.padding.value.bottom < expanded }
    }

    @Test
    fun notificationPermissionAskedWhenNotificationsAreOff() { // MAP-14
        val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>()
        shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).setNotificationsEnabled(false)
        // Location is granted, so the only request is the notifications one.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        openHome()
        assertTrue(shadowOf(activity).lastRequestedPermission.requestedPermissions.contains(android.Manifest.permission.POST_NOTIFICATIONS))
    }

    @Test
    fun pickupPinSnapsToTheNearestParkingPoint() { // MAP-08
        openHome()
        // The map stops 30 m from the Dalma Garden Mall: its parking points load, and the camera snaps onto the mall's.
        map().camera.move(map().camera.position.copy(point = GeoPoint(40.17657, 44.4826)))
        LocationTracker.INSTANCE.setLocation(40.17657, 44.4826)
        waitUntil { backend.requests().any { it.contains("customers/routes/availableType?lat=40.1765") } }
        waitUntil { clock(100); Math.abs(map().camera.position.point.latitude.value - 40.1763) < 1e-6 }
        assertEquals(44.4826, map().camera.position.point.longitude.value, 1e-6)
    }

    @Test
    fun pinLiftsWhileTheMapMovesAndTheEtaCardReturns() { // MAP-10
        openHome()
        val eta = home().binding!!.etaTextView
        // The pickup under the pin gets its tariff state, whose ETA the card shows.
        waitUntil { clock(100); eta.isShown && eta.text.toString().matches(Regex("\\d+ min")) }
        val pin = home().binding!!.pinImageView
        map().camera.stateChannel.value = ru.alneria.sdk.map.CameraState.BUSY
        clock(1000)
        assertTrue(pin.translationY < 0 && !eta.isShown)
        map().camera.stateChannel.value = ru.alneria.sdk.map.CameraState.FREE
        clock(1000)
        assertTrue(pin.translationY == 0f && eta.isShown)
    }

    @Test
    fun severalActiveOrdersOpenNoOrderScreen() { // MAP-20: more than one; NEWORDER-12
        signIn()
        placeOrder()
        placeOrder(40.1619 to 44.4895)
        launch()
        waitUntil { shows<HomeFragment>() && shows<am.quanoza.main.presentation.main.neworder.NewOrderFragment>() }
        // NEWORDER-12: the panel lists both orders above its hints; a tap on the first opens it.
        val panel = activity.supportFragmentManager.fragments.first { it is am.quanoza.main.presentation.main.neworder.NewOrderFragment } as am.quanoza.main.presentation.main.neworder.NewOrderFragment
        val rows = panel.binding!!.header.recyclerView
        waitUntil { (panel.getOrderAdapter()?.itemCount ?: 0) == 2 && rows.findViewHolderForAdapterPosition(0) != null }
        clock(2000)
        idle()
        assertFalse(shows<OrderFragment>())
        tap(rows.findViewHolderForAdapterPosition(0)!!.itemView)
        waitUntil { shows<OrderFragment>() }
    }
}
