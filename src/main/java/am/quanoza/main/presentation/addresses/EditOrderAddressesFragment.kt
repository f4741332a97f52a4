/*
 * Hosts a screen that shows an order's pick-up, stops and drop-off in a reorderable list beside a
 * map, and lets the user edit them. Arguments seed the list once the map is ready. Edits made in
 * the list or in the address chooser ask the booking view model for a new order summary. Route
 * results from that view model arrive through orderState and are drawn as a traffic-colored
 * polyline with endpoint, stop and car markers, and the camera is fitted to the route. Confirming
 * the edit sends the addresses with the order id for new fares; on success the shared order list
 * is updated and the screen closes.
 */
package am.quanoza.main.presentation.addresses

import am.quanoza.main.presentation.main.initilizers.DGisInitializer
import am.quanoza.main.presentation.shared.dialogs.CustomAlertDialogFragment
import android.graphics.Bitmap
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.TransitionManager
import app.fragment.transition.addBackPressedCallback
import app.fragment.transition.animateText
import app.fragment.transition.bind
import app.fragment.transition.dpToPx
import app.fragment.transition.hasTwoElements
import app.fragment.transition.loadMapCarIcon
import app.fragment.transition.popFragmentsOrFinish
import app.fragment.transition.replaceFragmentWhenResumed
import app.fragment.transition.showStyledSnackbar
import app.fragment.transition.chooseVariant
import app.fragment.transition.viewLifecycleOwnerOrNull
import order.model.OrderAddressModel
import order.model.OrderCarTypeModel
import dagger.hilt.android.AndroidEntryPoint
import am.quanoza.main.R
import app.map.PolylineFactory
import app.ordertracking.OrderTrackingViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.order.model.SegmentColor
import app.model.changedestination.RequestDestinationChangeErrorStatus
import app.ui.binding.MapScreenBinding
import ru.alneria.sdk.File
import ru.alneria.sdk.coordinates.Bearing
import ru.alneria.sdk.coordinates.GeoPoint
import ru.alneria.sdk.geometry.ComplexGeometry
import ru.alneria.sdk.geometry.GeoPointWithElevation
import ru.alneria.sdk.geometry.PointGeometry
import ru.alneria.sdk.map.CameraPosition
import ru.alneria.sdk.map.CameraZoomRestrictions
import ru.alneria.sdk.map.Color
import ru.alneria.sdk.map.Map
import ru.alneria.sdk.map.MapDirection
import ru.alneria.sdk.map.MapObjectManager
import ru.alneria.sdk.map.Marker
import ru.alneria.sdk.map.MarkerOptions
import ru.alneria.sdk.map.Padding
import ru.alneria.sdk.map.Polyline
import ru.alneria.sdk.map.StyleBuilder
import ru.alneria.sdk.map.Zoom
import ru.alneria.sdk.map.calcPosition
import ru.alneria.sdk.map.imageFromBitmap
import ru.alneria.sdk.map.imageFromResource
import app.address.chooser.LocationModel
import app.address.chooser.SingleAddressChooserConfigs
import app.address.chooser.StopType
import app.route.stops.StopListAdapter
import app.route.stops.StopAdapter
import am.quanoza.main.shared.base.BaseFragment
import app.geo.map.northEastCorner
import app.geo.map.southWestCorner
import app.ui.util.RouteColor
import app.ui.util.ThemeModeManager
import ride.booking.BookingViewModel
import app.swipe.AdapterSwipeCallback
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.round
import kotlin.math.sin

/**
 * Acts as the stop list's listener, so the adapter reports row taps through onStopClick and drag
 * reorders through onStopsChanged. The map, map objects and adapter live only as long as the view,
 * while addresses persists across view recreation.
 */
@AndroidEntryPoint(BaseFragment::class)
class EditOrderAddressesFragment :
    Hilt_EditOrderAddressesFragment<MapScreenBinding>(MapScreenBinding::inflate),
    StopListAdapter.StopListener {

    /**
     * Created in setupRecyclerView and nulled in onDestroyView, so every use goes through a safe
     * call.
     */
    private var adapter: StopListAdapter? = null
    /**
     * Created only after getMapAsync delivers the map. Until then, every add and remove call on it
     * is skipped through the safe call.
     */
    private var mapObjectManager: MapObjectManager? = null
    private var map: Map? = null
    /**
     * Numbered stop markers 1 to 3, filled by addStopMarkers and removed by clearMapObjects before
     * each redraw.
     */
    private var firstStopMarker: Marker? = null
    private var secondStopMarker: Marker? = null
    private var thirdStopMarker: Marker? = null
    private var pickUpMarker: Marker? = null
    private var dropOffMarker: Marker? = null
    private var carMarker: Marker? = null
    /**
     * Polyline drawn along the old route in applyRouteResult when the view model supplies one;
     * routePolyline holds that same object there.
     */
    private var oldRoutePolyline: Polyline? = null
    private var routePolyline: Polyline? = null
    /**
     * Starts from the editable argument in initState and becomes true once
     * collapseToPickUpAndDropOff commits. It decides what the done button does.
     */
    private var isEditable = false
    /**
     * Traffic-colored route built by drawSegments. clearMapObjects leaves it in place; only
     * clearSegments removes it.
     */
    private var segmentsPolyline: Polyline? = null
    private val orderViewModel: OrderTrackingViewModel by activityViewModels()
    private val routeViewModel: BookingViewModel by viewModels()
    /**
     * Working copy of the rows shown in the list, including placeholder ADD_STOP and DROP_OFF
     * rows. onStopsChanged can replace it with the adapter's list object. It is not cleared in
     * onDestroyView, so a recreated view resubmits it instead of rebuilding it from the arguments.
     */
    private var addresses: MutableList<OrderAddressModel> = mutableListOf()

    private val addressesArg: List<OrderAddressModel> by lazy {
        // Missing arguments or a missing key both give an empty list. On API 33 and above the
        // typed getter is used, and below that the deprecated untyped one.
        arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelableArrayList(
                    ARG_ADDRESSES_KEY,
                    OrderAddressModel::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                args.getParcelableArrayList(ARG_ADDRESSES_KEY)
            }
        }.orEmpty()
    }

    /**
     * requireArguments throws if no arguments were set, and a missing key reads as 0.
     */
    private val orderIdArg: Long by lazy { requireArguments().getLong(ARG_ORDER_ID) }

    private val routeColor: Color by lazy {
        RouteColor.getRouteColor()
    }

    /**
     * initState must run before setupRecyclerView because the adapter's isReorderEnabled copies
     * isEditable at creation. The back callback and the back button both go through closeScreen.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addBackPressedCallback {
            closeScreen()
        }
        setupMap()
        initState()
        setupRecyclerView()
        setupListeners()
        setupViewmodel()
    }

    /**
     * The fragment instance can outlive its view, so references to view-bound map objects are
     * dropped here. setupMap fills them again for the next view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
        map = null
        mapObjectManager = null
        firstStopMarker = null
        secondStopMarker = null
        thirdStopMarker = null
        pickUpMarker = null
        dropOffMarker = null
        oldRoutePolyline = null
        routePolyline = null
        carMarker = null
        segmentsPolyline = null
    }

    private fun setupRecyclerView() {
        binding?.let {
            // When this flag is true the adapter receives it and initState hides the done button.
            val isAddressesChangeAction =
                requireArguments().getBoolean(ARGS_IS_ADDRESSES_CHANGED_ACTION_FALSE_KEY, false)

            it.addressRv.layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            adapter = StopListAdapter(this, isAddressesChangeAction).apply {
                isReorderEnabled = isEditable
            }
            it.addressRv.adapter = adapter

            // The swipe callback gets the adapter that was created just above. The touch helper is
            // given to the adapter as well so the adapter can start drags itself.
            val callback = AdapterSwipeCallback(
                it.addressRv,
                adapter!!
            )

            val touchHelper = ItemTouchHelper(callback)
            adapter?.itemTouchHelper = touchHelper
            touchHelper.attachToRecyclerView(it.addressRv)
        }
    }

    private fun setupListeners() {
        binding?.let {
            // The last click time is kept in a local variable captured by the listener. Clicks
            // that arrive within 600 ms of the last accepted one are ignored; for example, a
            // second tap 400 ms later does nothing.
            var lastBackCallTime = 0L
            it.backButton.setOnClickListener {
                val currentTime = System.currentTimeMillis()
                if (currentTime - lastBackCallTime >= 600) {
                    lastBackCallTime = currentTime
                    closeScreen()
                }
            }

            var lastDoneCallTime = 0L
            it.doneButton.setOnClickListener {
                val currentTime = System.currentTimeMillis()
                if (currentTime - lastDoneCallTime >= 600) {
                    lastDoneCallTime = currentTime
                    // The first accepted tap in read-only mode switches to edit mode. In edit mode
                    // a tap asks for confirmation, then requests fares with the current rows and
                    // an empty token.
                    if (!isEditable) {
                        collapseToPickUpAndDropOff()
                    } else {
                        showAlertDialog(true, getString(R.string.change_destination_confirmation)) {
                            // Rows without a location are skipped by the view model.
                            requestRoute(addresses, orderIdArg, "")
                        }
                    }
                }
            }
        }
    }

    private fun setupMap() {
        binding?.let {
            // Registering the map view as a lifecycle observer lets it follow the view's lifecycle
            // events.
            viewLifecycleOwner.lifecycle.addObserver(it.mapView)

            val style = if (ThemeModeManager.isDarkMode()) {
                "gg_style_v2_dark.2gis"
            } else {
                "gg_style_v2.2gis"
            }
            // The style loads asynchronously, so the map can be stored and used before the style
            // result arrives and is applied.
            val styleFuture = StyleBuilder(DGisInitializer.getOrCreateContext())
                .loadStyle(File.fromAsset(DGisInitializer.getOrCreateContext(), style))

            it.mapView.getMapAsync { map ->
                styleFuture.onResult { loadedStyle ->
                    map.setStyle(loadedStyle)
                }
                this.map = map
                // The user can zoom only between 8.5 and 20.
                map.camera.zoomRestrictions = CameraZoomRestrictions(
                    Zoom(8.5f),
                    Zoom(20.0f)
                )
                it.mapView.bind(it.root)
                mapObjectManager = MapObjectManager(map)

                // The list is first submitted here, after map and mapObjectManager exist, so the
                // single-address path in showAddressMarkers can place its marker.
                submitAdapterList()
            }
        }
    }

    private fun setupViewmodel() {
        // Collection is tied to the view's lifecycle scope. If the view's lifecycle owner is
        // unavailable, no collection starts. Null emissions are ignored.
        viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
            routeViewModel.orderState.collect { route ->
                if (route != null) {
                    @Suppress("UNCHECKED_CAST")
                    val newRoute = route.newPolyline as List<GeoPoint>?
                    if (newRoute == null) {
                        // A result without a new polyline removes the drawn route and markers and
                        // shows the map progress indicator.
                        clearMapObjects()
                    } else {
                        @Suppress("UNCHECKED_CAST")
                        applyRouteResult(
                            route.oldPolyline as List<GeoPoint>?,
                            newRoute,
                            route.segmentColors as kotlin.collections.Map<String, SegmentColor>?
                        )
                    }
                }
            }
        }
    }

    private fun initState() {
        isEditable = requireArguments().getBoolean(ARGS_IS_EDITABLE_KEY, false)

        val isAddressesChangeAction =
            requireArguments().getBoolean(ARGS_IS_ADDRESSES_CHANGED_ACTION_FALSE_KEY, false)

        binding?.let {
            // The three button states are: hidden for the addresses-change action, "edit" for
            // read-only mode, and "done" for edit mode.
            if (isAddressesChangeAction) {
                it.doneButton.visibility = View.GONE
            } else if (!isEditable) {
                it.doneButton.text = getString(R.string.edit)
            } else {
                it.doneButton.text = getString(R.string.done)
            }
        }
    }

    private fun closeScreen() {
        popFragmentsOrFinish()
    }

    /**
     * Callers of showAddressMarkers rely on the list being non-empty, and both branches here only
     * submit a non-empty list. The markers are drawn in the commit callback so that
     * assignStopTypes sees the committed rows.
     */
    private fun submitAdapterList() {
        if (addresses.isNotEmpty()) {
            adapter?.submitList(ArrayList(addresses)) {
                adapter?.assignStopTypes(addresses)
                showAddressMarkers(addresses)
            }
            return
        }
        if (addressesArg.isNotEmpty()) {
            addresses.clear()
            // mapIndexed returns the same objects after setting their pointType, so addressesArg
            // and addresses share instances. The first row is always PICK_UP, even when it is also
            // the last. A middle row becomes STOP only when it has an address and otherwise keeps
            // its type.
            addresses.addAll(
                addressesArg.mapIndexed { index, address ->
                    if (index == 0) {
                        address.pointType = StopAdapter.StopType.PICK_UP
                    } else if (index == addressesArg.lastIndex) {
                        address.pointType = StopAdapter.StopType.DROP_OFF
                    } else if (address.address != null) {
                        address.pointType = StopAdapter.StopType.STOP
                    }
                    address
                }
            )
            // Computed once, before the placeholders below are added. Later checks in this method
            // use this snapshot.
            val hasEmptyLocation = addresses.any { it.locationModel == null }
            // Example: one located address becomes [PICK_UP, DROP_OFF placeholder]. In edit mode
            // the next block sees size 2 and inserts ADD_STOP before the last row, giving
            // [PICK_UP, ADD_STOP, DROP_OFF].
            if (!hasEmptyLocation && addresses.size < 5 && addresses.size == 1) {
                addresses.add(OrderAddressModel(pointType = StopAdapter.StopType.DROP_OFF))
            }
            // In edit mode, with every argument row located, an ADD_STOP row is placed just before
            // the last row.
            if (isEditable && !hasEmptyLocation) {
                if (addresses.size == 1) {
                    addresses.add(OrderAddressModel(pointType = StopAdapter.StopType.ADD_STOP))
                    addresses.add(OrderAddressModel(pointType = StopAdapter.StopType.DROP_OFF))
                } else if (addresses.isNotEmpty()) {
                    addresses.add(
                        addresses.size - 1,
                        OrderAddressModel(pointType = StopAdapter.StopType.ADD_STOP)
                    )
                } else {
                    addresses.add(0, OrderAddressModel(pointType = StopAdapter.StopType.ADD_STOP))
                }
            }
            adapter?.submitList(ArrayList(addresses)) {
                adapter?.assignStopTypes(addresses)
                showAddressMarkers(addresses)
            }
        }
    }

    /**
     * Keeps the first PICK_UP and first DROP_OFF rows, drops all stops and puts one ADD_STOP row
     * between them. If either endpoint is missing, nothing changes and the screen stays read-only.
     */
    private fun collapseToPickUpAndDropOff() {
        binding?.let {
            val pickUp = addresses.firstOrNull { address -> address.pointType == StopAdapter.StopType.PICK_UP }
            val dropOff = addresses.firstOrNull { address -> address.pointType == StopAdapter.StopType.DROP_OFF }

            if (pickUp != null && dropOff != null) {
                addresses.clear()
                addresses.add(pickUp)
                addresses.add(OrderAddressModel(pointType = StopAdapter.StopType.ADD_STOP))
                addresses.add(dropOff)

                val transition = androidx.transition.AutoTransition()
                transition.duration = 300L
                TransitionManager.beginDelayedTransition(it.root, transition)
                TransitionManager.beginDelayedTransition(it.root, transition)
                // Copies are submitted, so the adapter's items are separate objects from the ones
                // in addresses. Edit mode, the summary request, the button text and reordering are
                // all applied only after the diff commits.
                adapter?.submitList(addresses.map { address -> address.copy() }) {
                    isEditable = true
                    notifyAddressesChanged(this.addresses)
                    it.doneButton.animateText(getString(R.string.done))
                    adapter?.isReorderEnabled = true
                    adapter?.notifyItemRangeChanged(0, addresses.size)
                }
            }
        }
    }

    /**
     * The indicator shown here is hidden again in applyRouteResult. The fetch callback hides
     * mapProgress, which is a separate view.
     */
    private fun notifyAddressesChanged(addresses: List<OrderAddressModel>) {
        binding?.indicatorProgressBar?.visibility = View.VISIBLE
        viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
            routeViewModel.fetchOrderSummary(orderIdArg, addresses) {
                binding?.mapProgress?.visibility = View.GONE
            }
        }
    }

    private fun showAddressMarkers(addresses: List<OrderAddressModel>) {
        val context = context ?: return
        val pickUpRes = chooseVariant(
            context,
            R.drawable.ic_add_circle_blue600_24,
            R.drawable.ic_pick_up_marker_alt
        )
        // Each located row becomes a two-string pair with longitude first and latitude second.
        // Rows without a location are left out.
        val addressList = mutableListOf<List<String>>()
        for (address in addresses) {
            val location = address.locationModel
            if (location != null) {
                addressList.add(mutableListOf(location.lng.toString(), location.lat.toString()))
            }
        }
        // With two or more located rows, a directions request replaces the single-marker view. Its
        // raw segment colors are converted through SegmentColor.fromRaw before drawing.
        if (addressList.size >= 2) {
            routeViewModel.fetchDirections(addressList) { route, segmentColors ->
                onRouteFetched(route, segmentColors?.mapValues { SegmentColor.fromRaw(it.value) })
            }
            return
        }
        if (map != null) {
            // Only the first row matters here. If it has no location, nothing is drawn.
            val location = addresses[0].locationModel ?: return
            val point = GeoPoint(location.lat, location.lng)
            clearMapObjects()
            pickUpMarker = Marker(
                MarkerOptions(
                    position = GeoPointWithElevation(point),
                    icon = imageFromResource(DGisInitializer.getOrCreateContext(), pickUpRes)
                )
            )
            mapObjectManager?.addObject(pickUpMarker!!)
            // A lone pick-up point is shown at zoom 18 rather than fitted to a bounding box.
            val position = CameraPosition(point, Zoom(18.0f))
            viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
                map?.camera?.move(position)
            }
        }
    }

    private fun requestRoute(addresses: List<OrderAddressModel>, orderId: Long, token: String) {
        // The full-screen progress overlay stays visible until closeScreen runs on success or
        // showRouteError hides it. A null success result leaves it visible.
        val binding = binding ?: return
        binding.progressBarLayout.visibility = View.VISIBLE
        routeViewModel.requestFares(
            addresses = addresses,
            orderId = orderId,
            token = token,
            onSuccess = { it?.let { onOrderUpdated(orderId, it) } },
            onFareError = { error ->
                showRouteError(binding, error)
            }
        )
    }

    /**
     * The updated order replaces the entry with the same order id in the shared list, and every
     * other entry is kept as is. If no id matches, the list keeps the same contents. The screen
     * closes afterwards.
     */
    private fun onOrderUpdated(orderId: Long, updatedOrder: order.model.Order.OrderModel) {
        orderViewModel.setActiveOrder(updatedOrder)

        val currentOrders = orderViewModel.ordersFlow.value.map {
            if (it.orderId == orderId) updatedOrder else it
        }
        orderViewModel.setOrders(currentOrders)

        closeScreen()
    }

    private fun showRouteError(
        binding: MapScreenBinding,
        error: RequestDestinationChangeErrorStatus?
    ) {
        binding.progressBarLayout.visibility = View.GONE
        // The when has no else, so it must list every error status. A null error gets the same
        // message as TOKEN_INVALID. Only ORDER_NOT_IN_VALID_STATE also leaves the screen.
        val msg = when (error) {
            RequestDestinationChangeErrorStatus.ORDER_NOT_IN_VALID_STATE -> getString(R.string.error_order_not_in_valid_state)
            RequestDestinationChangeErrorStatus.FARE_CHANGED -> getString(R.string.fare_changed)
            RequestDestinationChangeErrorStatus.TOKEN_INVALID -> getString(R.string.error_token_invalid)
            null -> getString(R.string.error_token_invalid)
        }
        activity.showStyledSnackbar(binding.root, msg, isSuccess = false)

        if (error == RequestDestinationChangeErrorStatus.ORDER_NOT_IN_VALID_STATE) {
            popFragmentsOrFinish()
        }
    }

    /**
     * Removes the route polylines, endpoint markers and numbered stop markers from the manager,
     * but keeps the field references. segmentsPolyline and carMarker are not touched here.
     * mapProgress is shown, and addStopMarkers hides it again.
     */
    private fun clearMapObjects() {
        val toRemove = listOfNotNull(
            routePolyline,
            oldRoutePolyline,
            pickUpMarker,
            dropOffMarker,
            firstStopMarker,
            secondStopMarker,
            thirdStopMarker
        )
        toRemove.forEach { mapObjectManager?.removeObject(it) }

        binding?.mapProgress?.visibility = View.VISIBLE
    }

    private fun clearSegments() {
        segmentsPolyline?.let { mapObjectManager?.removeObject(it) }
        segmentsPolyline = null
    }

    /**
     * The chooser always opens in DROP_OFF mode, starting at the tapped row's location, and gets
     * every located row as points on its map.
     */
    override fun onStopClick(position: Int, item: OrderAddressModel) {
        val binding = binding ?: return
        val configs = SingleAddressChooserConfigs(
            pointTypeToChoose = StopType.DROP_OFF,
            showFavorites = true,
            mapInitialLocationModel = item.locationModel,
            backButtonIsVisible = true,
            selectedAddressName = item.address
        )
        val addressesLatLon = addresses.mapNotNull { it.locationModel }
            .map { loc -> GeoPoint(loc.lat, loc.lng) }
        val selectAddressFragment = SingleAddressFragment.newInstance(configs, addressesLatLon)
        selectAddressFragment.setResultCallback { selectedAddressData ->
            val addressModel = selectedAddressData.addressModel
            val location = LocationModel(addressModel.lat, addressModel.lng)
            // The snapshot of located rows is copied before the tapped row is mutated. Without the
            // copies, the snapshot would see the new address and the change check would find no
            // difference.
            val oldList = addresses.map { it.copy() }.filter { it.locationModel != null }
            item.address = addressModel.address
            item.locationModel = location
            addresses[position] = item
            // An ADD_STOP row is inserted at index 1 only when there are fewer than 5 rows and
            // every row has a location.
            if (addresses.size < 5) {
                var hasEmptyLocation = false
                addresses.forEach {
                    if (it.locationModel == null) {
                        hasEmptyLocation = true
                    }
                }
                if (!hasEmptyLocation) {
                    addresses.add(1, OrderAddressModel(pointType = StopAdapter.StopType.ADD_STOP))
                }
            }
            adapter?.assignStopTypes(addresses)
            val transition = androidx.transition.AutoTransition()
            transition.duration = 300L
            TransitionManager.beginDelayedTransition(binding.root, transition)
            // Copies go to the adapter. After the diff commits, onAddressListCommitted compares
            // the old snapshot with the new located rows, and then the chooser is popped.
            adapter?.submitList(addresses.map { it.copy() }) {
                onAddressListCommitted(oldList)
            }

            selectAddressFragment.popFragmentsOrFinish()
        }
        replaceFragmentWhenResumed(selectAddressFragment, R.id.fragmentContainer)
    }

    /**
     * Every row is rebound, since stop types and numbers may have shifted. A summary is fetched
     * only when the located rows differ by == from the snapshot, in content or in order.
     */
    private fun onAddressListCommitted(oldList: List<OrderAddressModel>) {
        adapter?.notifyItemRangeChanged(0, addresses.size)
        val realNewList = addresses.filter { it.locationModel != null }
        if (oldList != realNewList) {
            notifyAddressesChanged(addresses)
        }
    }

    /**
     * The comparison must happen before the reassignment, because it reads the previous addresses.
     * Afterwards addresses is the adapter's own list object, so later in-place edits affect both.
     */
    override fun onStopsChanged(orderAddressModel: MutableList<OrderAddressModel>) {
        val realOldList = addresses.filter { it.locationModel != null }
        val realNewList = orderAddressModel.filter { it.locationModel != null }
        if (realOldList != realNewList) {
            notifyAddressesChanged(orderAddressModel)
        }
        addresses = orderAddressModel
    }

    /**
     * Nothing is drawn when segment colors are missing. showEndpoints runs after drawSegments, and
     * because its clearMapObjects leaves segmentsPolyline alone, the colored route stays.
     */
    private fun onRouteFetched(
        points: List<GeoPoint>,
        segments: kotlin.collections.Map<String, SegmentColor>?
    ) {
        if (points.hasTwoElements()) {
            if (segments == null) return
            drawSegments(points, segments)
            showEndpoints(points)
        }
    }

    /**
     * Builds a polyline with one color byte per segment. Keys of segmentColors are numeric strings
     * that give where each color ends, in the same thousandths-of-a-meter units as
     * computeCumulativeDistances. Keys that do not parse as Long are dropped, and if none parse,
     * nothing is drawn.
     */
    fun drawSegments(
        decodedPolylinePoints: List<GeoPoint>,
        segmentColors: kotlin.collections.Map<String, SegmentColor>,
    ) {
        clearSegments()
        if (!decodedPolylinePoints.hasTwoElements() || decodedPolylinePoints.size < 2) return

        val sorted = segmentColors
            .mapNotNull { (k, color) -> k.toLongOrNull()?.let { it to color } }
            .sortedBy { it.first }
        if (sorted.isEmpty()) return

        // Each color starts at the distance where the previous key ends.
        val boundaries = buildList {
            // Example: keys {"400000": GREEN, "1000000": RED} become boundaries [(0, GREEN),
            // (400000, RED)]. GREEN covers 0 to 400000 and RED starts where GREEN's key ends.
            add(0L to sorted.first().second)
            for (i in 1 until sorted.size) {
                add(sorted[i - 1].first to sorted[i].second)
            }
        }
        // Consecutive boundaries with the same color are merged into one. For example, [(0, G),
        // (500, R), (1200, R)] becomes [(0, G), (500, R)].
        val colorChanges = ArrayList<Pair<Long, SegmentColor>>(boundaries.size)
        for (boundary in boundaries) {
            val previous = colorChanges.lastOrNull()
            if (previous != null && previous.second == boundary.second) {
                continue
            }
            colorChanges.add(boundary)
        }

        // Every key is a breakpoint, including the last one. A breakpoint equal to a vertex offset
        // adds no vertex, because that vertex already carries that offset.
        val distances = computeCumulativeDistances(decodedPolylinePoints)
        val breakpoints = sorted.map { it.first }.distinct()
        val points = ArrayList<GeoPoint>(decodedPolylinePoints.size + breakpoints.size)
        val offsets = ArrayList<Long>(decodedPolylinePoints.size + breakpoints.size)
        points.add(decodedPolylinePoints.first())
        offsets.add(0L)
        // Insert interpolated vertices where a color change falls inside a polyline segment.
        var breakpointIndex = 0
        for (i in 1 until decodedPolylinePoints.size) {
            val start = distances[i - 1]
            val end = distances[i]
            val length = end - start
            // Breakpoints at or before the segment start belong to earlier segments and are
            // skipped. This includes one that equals the previous segment's end.
            while (breakpointIndex < breakpoints.size && breakpoints[breakpointIndex] <= start) {
                breakpointIndex++
            }
            // Example: a segment from 0 to 1000000 with breakpoint 400000 gets a vertex at
            // fraction 0.4 with offset 400000. The result is three vertices and two colored
            // segments, GREEN then RED.
            while (breakpointIndex < breakpoints.size &&
                breakpoints[breakpointIndex] > start &&
                breakpoints[breakpointIndex] < end
            ) {
                val breakpoint = breakpoints[breakpointIndex]
                points.add(
                    interpolatePoint(
                        decodedPolylinePoints[i - 1],
                        decodedPolylinePoints[i],
                        (breakpoint - start).toDouble() / length
                    )
                )
                offsets.add(breakpoint)
                breakpointIndex++
            }
            points.add(decodedPolylinePoints[i])
            offsets.add(end)
        }

        // Each segment is colored by the offset of its starting vertex.
        val segmentCount = points.size - 1
        val colors = ByteArray(segmentCount)
        for (i in 0 until segmentCount) {
            colors[i] = segmentColorCode(colorChanges.findColorForTime(offsets[i]))
        }
        val polyline = PolylineFactory.createTrafficRoute(points, colors, true)
        segmentsPolyline = polyline
        // If the factory returns null, the method returns before the camera is moved.
        mapObjectManager?.addObject(polyline ?: return)

        map?.let { map ->
            val route = ComplexGeometry(
                listOf(
                    PointGeometry(decodedPolylinePoints.southWestCorner()),
                    PointGeometry(decodedPolylinePoints.northEastCorner())
                )
            )
            val camera = map.camera
            val bearing = Bearing(0.0)
            // The left and bottom padding here is PADDING_DP (8 dp), while the other camera fits
            // in this screen use 16 dp. If the fragment has no context, the method returns without
            // moving the camera.
            val left = PADDING_DP.dpToPx(context ?: return)
            val top = 36.dpToPx(context ?: return)
            val right = 36.dpToPx(context ?: return)
            val bottom = PADDING_DP.dpToPx(context ?: return)
            val position = calcPosition(
                camera,
                route,
                screenArea = Padding(left, top, right, bottom),
                bearing = bearing
            )
            map.camera.move(position)
        }
    }

    /**
     * The binary search needs the list sorted by offset. That holds for colorChanges when the
     * parsed keys are not negative. An exact match returns its own color; otherwise the entry just
     * before the insertion point is used. For example, 700000 in [(0, G), (400000, R)] gives
     * insertion point 2, so the color is R.
     */
    private fun List<Pair<Long, SegmentColor>>.findColorForTime(time: Long): SegmentColor {
        val idx = binarySearchBy(time) { it.first }
        return if (idx >= 0) this[idx].second else run {
            val ip = -idx - 1
            if (ip == 0) this.first().second else this[ip - 1].second
        }
    }

    /**
     * One byte per segment goes to createTrafficRoute. The when has no else, so a new
     * SegmentColor entry will not compile until it gets a code here.
     */
    private fun segmentColorCode(color: SegmentColor): Byte {
        val code = when (color) {
            SegmentColor.UNDEFINED -> 0
            SegmentColor.GREEN -> 1
            SegmentColor.YELLOW -> 2
            SegmentColor.RED -> 3
            SegmentColor.DARK_RED -> 4
        }
        return code.toByte()
    }

    /**
     * coords is the new route. fromLocationCoords, when present, is the old route: the car marker
     * goes at its end, and it is drawn with routeColor. Both lists need two or more points before
     * anything is drawn.
     */
    private fun applyRouteResult(
        fromLocationCoords: List<GeoPoint>?,
        coords: List<GeoPoint>,
        segmentColors: kotlin.collections.Map<String, SegmentColor>?,
    ) {
        binding?.let { binding ->
            clearMapObjects()
            val pickUpRes = chooseVariant(
                binding.root.context,
                R.drawable.ic_add_circle_blue600_24,
                R.drawable.ic_pick_up_marker_alt
            )
            val dropOffRes = chooseVariant(
                binding.root.context,
                R.drawable.ic_add_circle_red600_24,
                R.drawable.ic_drop_off_marker_alt
            )
            // This drop-off marker is added to the map only in the old-route branch. In the other
            // branch showEndpoints creates its own markers.
            dropOffMarker = Marker(
                MarkerOptions(
                    position = GeoPointWithElevation(coords.last()),
                    icon = imageFromResource(DGisInitializer.getOrCreateContext(), dropOffRes)
                )
            )
            binding.indicatorProgressBar.visibility = View.GONE

            // Without an old route, drawing ends in showEndpoints, and the early return skips the
            // camera fit and stop markers below because showEndpoints does both.
            if (fromLocationCoords == null) {
                if (coords.hasTwoElements()) {
                    pickUpMarker = Marker(
                        MarkerOptions(
                            position = GeoPointWithElevation(coords.first()),
                            icon = imageFromResource(DGisInitializer.getOrCreateContext(), pickUpRes)
                        )
                    )
                    if (segmentColors == null) return
                    drawSegments(coords, segmentColors)
                    showEndpoints(coords)
                    return
                }
            } else if (coords.hasTwoElements() && fromLocationCoords.hasTwoElements()) {
                addCarMarker(fromLocationCoords)
                // The pick-up marker is placed at the start of the old route, and segments are
                // drawn along the new route.
                routePolyline = PolylineFactory.createRoute(
                    fromLocationCoords,
                    routeColor,
                    true
                ).also {
                    pickUpMarker = Marker(
                        MarkerOptions(
                            position = GeoPointWithElevation(fromLocationCoords.first()),
                            icon = imageFromResource(DGisInitializer.getOrCreateContext(), pickUpRes)
                        )
                    )
                    if (segmentColors != null) {
                        drawSegments(coords, segmentColors)
                    }
                }
                mapObjectManager?.addObjects(
                    listOf(
                        pickUpMarker!!,
                        dropOffMarker!!,
                        routePolyline!!
                    )
                )
            }

            // The camera fits the bounding box of the new route, inset by 16 dp on the left and
            // bottom and 36 dp on the top and right.
            map?.let { map ->
                val route = ComplexGeometry(
                    listOf(
                        PointGeometry(coords.southWestCorner()),
                        PointGeometry(coords.northEastCorner())
                    )
                )
                val camera = map.camera
                val bearing = Bearing(0.0)
                val left = 16.dpToPx(context ?: return)
                val top = 36.dpToPx(context ?: return)
                val right = 36.dpToPx(context ?: return)
                val bottom = 16.dpToPx(context ?: return)
                val position = calcPosition(
                    camera,
                    route,
                    screenArea = Padding(left, top, right, bottom),
                    bearing = bearing
                )
                map.camera.move(position)
            }

            addStopMarkers()
        }
    }

    /**
     * Callers run clearMapObjects first, so earlier numbered markers are gone before these are
     * added. The first and last rows are skipped, and so are rows without a location, rows that
     * are not STOP, and stop numbers outside 1 to 3.
     */
    private fun addStopMarkers() {
        binding?.let { binding ->
            binding.mapProgress.visibility = View.GONE
            addresses.forEachIndexed { index, stop ->
                if (index == 0 || index == addresses.size - 1) return@forEachIndexed
                val loc = stop.locationModel ?: return@forEachIndexed
                val geoPoint = GeoPoint(loc.lat, loc.lng)

                if (stop.pointType == StopAdapter.StopType.STOP) {
                    val stopNum = stop.stopNumber ?: return@forEachIndexed
                    val resId = when (stopNum) {
                        1 -> R.drawable.ic_map_marker_number_1
                        2 -> R.drawable.ic_map_marker_number_2
                        3 -> R.drawable.ic_map_marker_number_3
                        else -> return@forEachIndexed
                    }

                    Marker(
                        MarkerOptions(
                            position = GeoPointWithElevation(geoPoint),
                            icon = imageFromResource(DGisInitializer.getOrCreateContext(), resId)
                        )
                    ).also {
                        when (stopNum) {
                            1 -> firstStopMarker = it
                            2 -> secondStopMarker = it
                            else -> thirdStopMarker = it
                        }
                    }.also {
                        mapObjectManager?.addObject(it)
                    }
                }
            }
        }
    }

    /**
     * Clearing here removes any markers from a previous draw but keeps segmentsPolyline. If the
     * fragment has no context, the method returns before any markers are placed.
     */
    private fun showEndpoints(points: List<GeoPoint>) {
        clearMapObjects()
        val pickUpContext = context ?: return
        val pickUpRes = chooseVariant(
            pickUpContext,
            R.drawable.ic_add_circle_blue600_24,
            R.drawable.ic_pick_up_marker_alt
        )
        val dropOffContext = context ?: return
        val dropOffRes = chooseVariant(
            dropOffContext,
            R.drawable.ic_add_circle_red600_24,
            R.drawable.ic_drop_off_marker_alt
        )

        pickUpMarker = Marker(
            MarkerOptions(
                position = GeoPointWithElevation(points.first()),
                icon = imageFromResource(DGisInitializer.getOrCreateContext(), pickUpRes)
            )
        )
        dropOffMarker = Marker(
            MarkerOptions(
                position = GeoPointWithElevation(points.last()),
                icon = imageFromResource(DGisInitializer.getOrCreateContext(), dropOffRes)
            )
        )
        mapObjectManager?.addObjects(listOf(pickUpMarker!!, dropOffMarker!!))

        map?.let { map ->
            val route = ComplexGeometry(
                listOf(
                    PointGeometry(points.southWestCorner()),
                    PointGeometry(points.northEastCorner())
                )
            )
            val camera = map.camera
            val bearing = Bearing(0.0)
            val left = 16.dpToPx(context ?: return)
            val top = 36.dpToPx(context ?: return)
            val right = 36.dpToPx(context ?: return)
            val bottom = 16.dpToPx(context ?: return)
            val position = calcPosition(
                camera,
                route,
                screenArea = Padding(left, top, right, bottom),
                bearing = bearing
            )
            map.camera.move(position)
        }

        addStopMarkers()
    }

    /**
     * The previous car marker is removed first, so only one is shown at a time. The marker starts
     * with a white circle icon. When the car type argument has a carType, that value is used as an
     * image URL, and the loaded bitmap replaces the icon later.
     */
    private fun addCarMarker(fromLocationCoords: List<GeoPoint>) {
        if (fromLocationCoords.size < 2) return

        carMarker?.let { mapObjectManager?.removeObject(it) }

        val carTypeModel = requireArguments().let { args ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelable(
                    ARGS_ORDER_CAR_TYPE_KEY,
                    OrderCarTypeModel::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                args.getParcelable<Parcelable>(ARGS_ORDER_CAR_TYPE_KEY) as? OrderCarTypeModel
            }
        }

        // The last segment of the old route gives the marker's heading.
        val prev = fromLocationCoords[fromLocationCoords.size - 2]
        val last = fromLocationCoords.last()

        val segmentBearingDeg = computeBearing(prev, last)

        Marker(
            MarkerOptions(
                position = GeoPointWithElevation(last.latitude, last.longitude),
                icon = imageFromResource(DGisInitializer.getOrCreateContext(), R.drawable.ic_white_circle)
            )
        ).apply {
            iconMapDirection = MapDirection(segmentBearingDeg)
            context?.let { ctx ->
                carTypeModel?.carType?.let { imageUrl ->
                    ctx.loadMapCarIcon(imageUrl) { bitmap ->
                        setMarkerBitmap(this, bitmap)
                    }
                }
            }
        }.also { carMarker = it }.also { mapObjectManager?.addObject(it) }
    }

    private fun setMarkerBitmap(marker: Marker, bitmap: Bitmap) {
        marker.icon = imageFromBitmap(DGisInitializer.getOrCreateContext(), bitmap)
    }

    /**
     * Interpolates latitude and longitude linearly in degrees. For example, a fraction of 0.4
     * between latitudes 10 and 20 gives 14. The fraction is clamped to 0 to 1.
     */
    private fun interpolatePoint(prevPoint: GeoPoint, nextPoint: GeoPoint, fraction: Double): GeoPoint {
        val t = fraction.coerceIn(0.0, 1.0)
        return GeoPoint(
            lerp(prevPoint.latitude.value, nextPoint.latitude.value, t),
            lerp(prevPoint.longitude.value, nextPoint.longitude.value, t),
        )
    }

    private fun lerp(a: Double, b: Double, t: Double): Double = a + (b - a) * t.coerceIn(0.0, 1.0)

    /**
     * Initial great-circle bearing in degrees, in the range -180 to 180, with 0 meaning north.
     * Example: from (0, 0) to (0, 1), y = sin(1°) and x = 0, so atan2 gives 90, which means east.
     */
    private fun computeBearing(prevPoint: GeoPoint, nextPoint: GeoPoint): Double {
        val φ1 = Math.toRadians(prevPoint.latitude.value)
        val λ1 = Math.toRadians(prevPoint.longitude.value)
        val φ2 = Math.toRadians(nextPoint.latitude.value)
        val λ2 = Math.toRadians(nextPoint.longitude.value)
        val y = sin(λ2 - λ1) * cos(φ2)
        val x = cos(φ1) * sin(φ2) - sin(φ1) * cos(φ2) * cos(λ2 - λ1)
        val θ = atan2(y, x)
        return Math.toDegrees(θ)
    }

    /**
     * Returns running distances in thousandths of a meter, with cum[0] = 0. The sum is kept as a
     * Double and rounded only when stored, so per-step rounding does not build up. For example,
     * steps of 12.3456 m and 7 m give 12346 and then 19346.
     */
    private fun computeCumulativeDistances(points: List<GeoPoint>): LongArray {
        val cum = LongArray(points.size)
        var acc = 0.0
        for (i in 1 until points.size) {
            val results = FloatArray(1)
            Location.distanceBetween(
                points[i - 1].latitude.value,
                points[i - 1].longitude.value,
                points[i].latitude.value,
                points[i].longitude.value,
                results
            )
            acc += results[0].toDouble() * 1000.0
            cum[i] = round(acc).toLong()
        }
        return cum
    }

    /**
     * With hasTwoButtons false, only the positive button is shown. The callback runs on the
     * positive action, and if show returns null no action is attached.
     */
    private fun showAlertDialog(
        hasTwoButtons: Boolean,
        description: String,
        callback: () -> Unit,
    ) {
        CustomAlertDialogFragment.show(
            parentFragmentManager,
            description = description,
            positiveButton = CustomAlertDialogFragment.DialogButton.SecondaryButton(R.string.yes),
            negativeButton = if (hasTwoButtons) CustomAlertDialogFragment.DialogButton.PrimaryButton(R.string.no) else null,
        )?.setPositiveAction(callback)
    }

    companion object {
        /**
         * Argument keys read by the lazy properties, initState and addCarMarker. newInstance is
         * the only place shown that writes them.
         */
        private const val ARG_ORDER_ID: String = "order_id"
        private const val ARG_ADDRESSES_KEY: String = "addresses"
        private const val ARGS_IS_ADDRESSES_CHANGED_ACTION_FALSE_KEY: String =
            "is_addresses_change_action_false"
        private const val ARGS_IS_EDITABLE_KEY: String = "is_editable_mode"
        private const val ARGS_ORDER_CAR_TYPE_KEY = "order_car_type"
        /**
         * Left and bottom inset in dp used only by drawSegments' camera fit.
         */
        private const val PADDING_DP = 8
        fun newInstance(
            isEditable: Boolean,
            isAddressesChangedActionFalse: Boolean,
            orderAddresses: List<OrderAddressModel>,
            orderCarTypeModel: OrderCarTypeModel?,
            orderId: Long,
        ) = EditOrderAddressesFragment().apply {
            arguments = Bundle().apply {
                putBoolean(ARGS_IS_EDITABLE_KEY, isEditable)
                putBoolean(ARGS_IS_ADDRESSES_CHANGED_ACTION_FALSE_KEY, isAddressesChangedActionFalse)
                putLong(ARG_ORDER_ID, orderId)
                // The addresses are copied into an ArrayList because the bundle stores a
                // parcelable array list.
                putParcelableArrayList(
                    ARG_ADDRESSES_KEY,
                    ArrayList(orderAddresses)
                )
                putParcelable(ARGS_ORDER_CAR_TYPE_KEY, orderCarTypeModel)
            }
        }
    }
}
