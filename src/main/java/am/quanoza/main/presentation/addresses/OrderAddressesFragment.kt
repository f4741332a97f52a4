/*
 * Shows an order's route stops as a list above a map and returns the located stops to a caller;
 * the list can be edited when is_editable_mode is set. The caller hands in stops through
 * updateAddresses and receives results through addressesCallback, and onViewCreated then builds
 * the map, the list, the placeholder rows and the buttons. Every non-null assignment to addresses
 * runs updateRoute, which either places a single pickup marker or asks RouteSearchViewModel for a
 * route. The route answer lands in routData, whose observer calls drawTrafficRoute to split the
 * polyline at traffic color changes, color each piece, draw markers and fit the camera.
 * addressList backs the adapter, while addresses holds a copied list of the same item objects, so
 * edits to an item show in both.
 */
package am.quanoza.main.presentation.addresses

import am.quanoza.main.R
import app.ui.binding.FragmentOrderAddressesBinding
import order.model.TrafficData
import order.model.OrderAddressModel
import order.model.OrderEstimateModel
import am.quanoza.main.presentation.addresses.details.ChooseAddressDetailsBottomSheetFragment
import am.quanoza.main.presentation.main.initilizers.DGisInitializer
import am.quanoza.main.shared.base.BaseFragment
import android.location.Location
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import app.address.chooser.AddressModel
import app.address.chooser.StopType
import app.address.chooser.LocationModel
import app.address.chooser.SelectedAddressData
import app.address.chooser.SingleAddressChooserConfigs
import app.fragment.transition.addBackPressedCallback
import app.fragment.transition.dpToPx
import app.fragment.transition.viewLifecycleOwnerOrNull
import app.fragment.transition.hasTwoElements
import app.fragment.transition.bind
import app.fragment.transition.popFragmentsOrFinish
import app.fragment.transition.replaceFragmentWhenResumed
import app.fragment.transition.chooseVariant
import app.geo.map.PolylineDecoder
import app.geo.map.northEastCorner
import app.geo.map.southWestCorner
import app.map.PolylineFactory
import app.order3.OrderViewModel
import app.route.search.RouteSearchViewModel
import app.route.stops.StopAdapter
import app.route.stops.StopAdapter.StopListener
import app.swipe.AdapterSwipeCallback
import app.order.model.SegmentColor
import app.ui.util.ThemeModeManager
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.alneria.sdk.Duration
import ru.alneria.sdk.File
import ru.alneria.sdk.coordinates.Bearing
import ru.alneria.sdk.coordinates.GeoPoint
import ru.alneria.sdk.geometry.ComplexGeometry
import ru.alneria.sdk.geometry.GeoPointWithElevation
import ru.alneria.sdk.geometry.PointGeometry
import ru.alneria.sdk.map.CameraPosition
import ru.alneria.sdk.map.CameraZoomRestrictions
import ru.alneria.sdk.map.Map
import ru.alneria.sdk.map.MapObjectManager
import ru.alneria.sdk.map.Marker
import ru.alneria.sdk.map.MarkerOptions
import ru.alneria.sdk.map.Padding
import ru.alneria.sdk.map.Polyline
import ru.alneria.sdk.map.StyleBuilder
import ru.alneria.sdk.map.Zoom
import ru.alneria.sdk.map.calcPosition
import ru.alneria.sdk.map.imageFromResource
import kotlin.properties.Delegates

/**
 * Implements StopListener so the StopAdapter reports list changes, detail taps and item taps back
 * here; the map follows through the addresses property.
 */
@AndroidEntryPoint(BaseFragment::class)
class OrderAddressesFragment :
    Hilt_OrderAddressesFragment<FragmentOrderAddressesBinding>(FragmentOrderAddressesBinding::inflate),
    StopListener {

    /**
     * Fragment-scoped route search; applyRoute turns its searchAddressRoute result into routData.
     */
    private val orderViewModel: RouteSearchViewModel by viewModels()
    /**
     * Activity-scoped, so it lives as long as the host activity; onDetailsClick reads only the
     * current value of its addressesFlow.
     */
    private val savedAddressesViewModel: OrderViewModel by activityViewModels()

    /**
     * The three flags are read lazily from the arguments written by newInstance; requireArguments
     * throws if the fragment has no arguments, and a missing key reads as false.
     */
    private val isEditable: Boolean by lazy {
        requireArguments().getBoolean("is_editable_mode", false)
    }
    private val canChangePickup: Boolean by lazy {
        requireArguments().getBoolean("can_change_pickup", false)
    }
    private val canAddAddressDetails: Boolean by lazy {
        requireArguments().getBoolean("can_add_address_details", false)
    }

    /**
     * Receives the located stops when the done button is pressed; onDestroyView clears it, so it
     * must be set again for a new view.
     */
    var addressesCallback: ((List<OrderAddressModel>) -> Unit)? = null

    /**
     * Map objects currently added to mapObjectManager, kept so they can be removed before
     * redrawing.
     */
    private var routePolyline: Polyline? = null
    private var startMarker: Marker? = null
    private var stopMarker: Marker? = null
    private var endMarker: Marker? = null
    private var pickupMarker: Marker? = null
    private var dropoffMarker: Marker? = null
    /**
     * Both stay null until getMapAsync delivers the map and again after onDestroyView, so every
     * map call here tolerates null.
     */
    private var mapObjectManager: MapObjectManager? = null
    private var map: Map? = null
    private var adapter: StopAdapter? = null

    /**
     * Every non-null assignment redraws through updateRoute; assigning null, as onDestroyView
     * does, leaves the map alone. Assignments here always use a freshly copied list, so later
     * changes to addressList don't alter its contents.
     */
    private var addresses: List<OrderAddressModel>? by Delegates.observable<List<OrderAddressModel>?>(null) { _, _, newValue ->
        if (newValue != null) {
            updateRoute(newValue)
        }
    }
    /**
     * Latest route answer. The observer runs on the main thread in the view's lifecycle scope. A
     * polyline that decodes to fewer than two points clears the route, while a null polyline or a
     * failed decode leaves the map as it is.
     */
    private var routData: OrderEstimateModel? by Delegates.observable<OrderEstimateModel?>(null) { _, _, newValue ->
        viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
            if (newValue != null) {
                val polyline = newValue.polyline
                if (polyline != null) {
                    val points = PolylineDecoder.decodePolyline(polyline)
                    if (points != null) {
                        if (points.hasTwoElements()) {
                            drawTrafficRoute(TrafficData(newValue.polyline, newValue.segmentColors))
                        } else {
                            clearRoute()
                        }
                    }
                }
            }
        }
    }
    /**
     * Backing list for the adapter, including ADD_STOP and empty DROP_OFF placeholder rows, which
     * have no location.
     */
    private var addressList: MutableList<OrderAddressModel> =
        arrayListOf<OrderAddressModel>()

    companion object {
        // Stores the flags under the same keys the lazy properties read.
        fun newInstance(
            isEditableMode: Boolean,
            canAddAddressDetails: Boolean,
            canChangePickup: Boolean
        ): OrderAddressesFragment {
            val fragment = OrderAddressesFragment()
            val args = Bundle()
            args.putBoolean("is_editable_mode", isEditableMode)
            args.putBoolean("can_add_address_details", canAddAddressDetails)
            args.putBoolean("can_change_pickup", canChangePickup)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Entry point for the caller; the assignment fires the addresses observer. setupInitialState
     * reads this value once in onViewCreated, and if it is still null or empty then, the list
     * stays empty.
     */
    fun updateAddresses(addresses: List<OrderAddressModel>) {
        this.addresses = addresses
    }

    /**
     * Runs on the main thread only while a view lifecycle exists. hasDestination becomes true when
     * any entry after the first has a location; without one, stale markers and the polyline are
     * removed before applyRoute. The done button is disabled while the adapter reports
     * hasMultipleStops.
     */
    private fun updateRoute(list: List<OrderAddressModel>) {
        viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
            var hasDestination = false
            list.forEachIndexed { index, item ->
                if (index != 0 && item.locationModel != null) {
                    hasDestination = true
                }
            }
            if (!hasDestination) {
                resetMarkers()
                clearRoute()
            }
            if (adapter?.hasMultipleStops == true) {
                binding?.doneButton?.isEnabled = false
            } else {
                binding?.doneButton?.isEnabled = true
            }
            applyRoute(list)
        }
    }

    /**
     * With two or more located entries a route is requested and drawn later through routData; with
     * fewer, only the first entry is shown as a pickup marker. Example: [A located, ADD_STOP, B
     * located] gives two points and a route request, while [A located, empty DROP_OFF] gives one
     * point and a marker at A.
     */
    private fun applyRoute(list: List<OrderAddressModel>) {
        val binding = binding ?: return

        // Route points are sent as [lng, lat] pairs
        val routePoints = ArrayList<List<Double>>()
        for (item in list) {
            val location = item.locationModel
            if (location != null) {
                val point = ArrayList<Double>()
                point.add(location.lng)
                point.add(location.lat)
                routePoints.add(point)
            }
        }
        // The result is wrapped into an OrderEstimateModel that carries only the polyline and
        // segment colors; the routData observer does the drawing.
        if (routePoints.size >= 2) {
            orderViewModel.searchAddressRoute(routePoints) {
                routData = OrderEstimateModel(null, it.polyline, it.segmentColors)
            }
            return
        }
        // Pickup icon variant chosen from the context, used for the lone start marker.
        val color =
            chooseVariant(binding.root.context,
                R.drawable.ic_marker_pickup_primary,
                R.drawable.ic_marker_pickup_secondary
            )

        // The single-point path needs the map; if the map isn't ready yet, setupMap replays
        // updateRoute once it is.
        if (map == null) return
        // Only the first entry is used: if the pickup has no location but a later entry does,
        // nothing is drawn here.
        val location = list.firstOrNull()?.locationModel ?: return
        val pointGeoPoint = GeoPoint(location.lat, location.lng)
        // Old markers and the polyline are removed first, so only the new marker remains.
        resetMarkers()
        clearRoute()
        startMarker =
            Marker(
                MarkerOptions(
                    position = GeoPointWithElevation(pointGeoPoint),
                    icon = imageFromResource(DGisInitializer.getOrCreateContext(), color)
                )
            )
        mapObjectManager?.addObject(startMarker!!)
        // Zoom 18 lies inside the 8.5 to 20 range set in setupMap.
        val cameraPosition = CameraPosition(
            point = pointGeoPoint,
            zoom = Zoom(18.000000f)
        )
        viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
            map?.camera?.move(
                cameraPosition,
                Duration.ofMilliseconds(400)
            )
        }
    }

    /**
     * Order matters: setupRecyclerView creates the adapter that setupInitialState submits to.
     * System back and the back button share onCancelClicked.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addBackPressedCallback {
            onCancelClicked()
        }
        setupMap()
        setupRecyclerView()
        setupInitialState()
        updateTitle()
        setupButtons()
    }

    private fun setupMap() {
        val binding = binding ?: return
        // The map view follows the view lifecycle through this observer.
        viewLifecycleOwner.lifecycle.addObserver(binding.mapView)

        // The style asset is picked from the theme mode at the time the view is created.
        val styleId = if (ThemeModeManager.isDarkMode()) {
            "gg_style_v2_dark.2gis"
        } else {
            "gg_style_v2.2gis"
        }

        val builder = StyleBuilder(DGisInitializer.getOrCreateContext())
        val builderStyle = builder.loadStyle(File.fromAsset(DGisInitializer.getOrCreateContext(), styleId))
        // Everything that needs the map waits for this callback. The style is applied when its
        // load finishes, which may happen after the map has been stored.
        binding.mapView.getMapAsync { map ->
            builderStyle.onResult {
                map.setStyle(it)
            }
            this.map = map
            // Zoom is limited to the range 8.5 through 20.
            map.camera.setZoomRestrictions(
                CameraZoomRestrictions(
                    Zoom(8.5f),
                    Zoom(20.0f)
                )
            )
            binding.mapView.bind(binding.root)

            // The object manager exists only from this point on, so markers or polylines built
            // earlier were never added. Replaying updateRoute draws the current stops now that
            // both the map and the manager exist.
            mapObjectManager = MapObjectManager(map)
            addresses?.let {
                updateRoute(it)
            }
        }
    }


    /**
     * removable and the swipe helper are set only in editable mode; the adapter keeps a reference
     * to the helper.
     */
    private fun setupRecyclerView() {
        val binding = binding ?: return
        binding.listView.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

        adapter = StopAdapter(canAddAddressDetails, this, canChangePickup)
        binding.listView.adapter = adapter
        if (isEditable) {
            adapter?.removable = true
            val itemTouchHelper =
                ItemTouchHelper(AdapterSwipeCallback(binding.listView, adapter!!))
            adapter?.itemTouchHelper = itemTouchHelper
            itemTouchHelper.attachToRecyclerView(binding.listView)

        } else {
            adapter?.removable = false
        }

    }

    /**
     * Each button ignores clicks within 600 ms of its previous accepted click, with one timestamp
     * per button held in its closure. Example: back clicks at 1000, 1400 and 1700 ms run at 1000,
     * skip 1400 (only 400 ms later) and run at 1700.
     */
    private fun setupButtons() {
        val binding = binding ?: return
        var lastClickTime = 0L
        binding.backButton.setOnClickListener {
            val currentTime = SystemClock.elapsedRealtime()
            if (currentTime - lastClickTime >= 600) {
                lastClickTime = currentTime
                onCancelClicked()
            }
        }

        var lastDoneClickTime = 0L
        binding.doneButton.setOnClickListener {
            val currentTime = SystemClock.elapsedRealtime()
            if (currentTime - lastDoneClickTime >= 600) {
                lastDoneClickTime = currentTime

                // Placeholder rows have no location, so the filter hands back only real stops;
                // with addresses null the caller gets an empty list. The screen then closes the
                // same way as back.
                addressesCallback?.invoke(
                    addresses?.filter {
                        it.locationModel != null
                    } ?: emptyList()
                )
                onCancelClicked()
            }
        }

    }

    /**
     * In read-only mode the done button is labelled back, yet pressing it still delivers the
     * addresses.
     */
    private fun updateTitle() {
        val binding = binding ?: return
        binding.doneButton.text = if (isEditable) {
            getString(R.string.done)
        } else {
            getString(R.string.back)
        }
    }

    /**
     * Builds the initial list from addresses. Types come from position: the first entry is
     * PICK_UP, the last is DROP_OFF, and a middle entry becomes STOP only when it has an address;
     * a one-element list gets PICK_UP. In editable mode with fewer than five entries, all located,
     * an ADD_STOP row is added: [A, B] becomes [A, ADD_STOP, B], and [A] becomes [A, ADD_STOP,
     * empty DROP_OFF].
     */
    private fun setupInitialState() {
        if (addresses.isNullOrEmpty()) {
            return
        }
        val list = addresses!!
        addressList.clear()
        list.forEachIndexed { index, item ->
            if (index != 0 && index != list.size - 1) {
                if (item.address != null) {
                    item.pointType = StopAdapter.StopType.STOP
                }
            } else if (index == 0) {
                item.pointType = StopAdapter.StopType.PICK_UP
            } else if (index == list.size - 1) {
                item.pointType = StopAdapter.StopType.DROP_OFF
            }
            addressList.add(item)
        }
        if (list.size < 5) {
            var existsUncompleted = false
            addressList.forEach {
                if (it.locationModel == null) {
                    existsUncompleted = true
                }
            }
            if (isEditable && !existsUncompleted) {
                if (addressList.size == 1) {
                    addressList.add(OrderAddressModel(pointType = StopAdapter.StopType.ADD_STOP))
                    addressList.add(OrderAddressModel(pointType = StopAdapter.StopType.DROP_OFF))
                } else {
                    if (addressList.isNotEmpty()) {
                        addressList.add(
                            addressList.size - 1,
                            OrderAddressModel(pointType = StopAdapter.StopType.ADD_STOP)
                        )
                    } else {
                        addressList.add(
                            0,
                            OrderAddressModel(pointType = StopAdapter.StopType.ADD_STOP)
                        )
                    }
                }
            }
        }
        val validOldAddresses = ArrayList<OrderAddressModel>()
        validOldAddresses.addAll(addressList)
        // The copy goes to addresses so the observer requests the route with placeholders
        // included; it shares item objects with addressList.
        addresses = validOldAddresses
        adapter?.submitList(
            addressList
        )

        // The divider count follows the entry count: 2 entries show only the top divider and each
        // extra entry shows one more, up to all four at 5. Any other size leaves the dividers
        // unchanged. resetMarkers and drawMarkers repeat the same table.
        binding?.let {
            when (addresses?.size ?: 0) {
                2 -> {
                    it.dividerTop.isVisible = true
                    it.dividerMiddle.isVisible = false
                    it.dividerBottom.isVisible = false
                    it.dividerEnd.isVisible = false
                }

                3 -> {
                    it.dividerTop.isVisible = true
                    it.dividerMiddle.isVisible = true
                    it.dividerBottom.isVisible = false
                    it.dividerEnd.isVisible = false
                }

                4 -> {
                    it.dividerTop.isVisible = true
                    it.dividerMiddle.isVisible = true
                    it.dividerBottom.isVisible = true
                    it.dividerEnd.isVisible = false
                }

                5 -> {
                    it.dividerTop.isVisible = true
                    it.dividerMiddle.isVisible = true
                    it.dividerBottom.isVisible = true
                    it.dividerEnd.isVisible = true
                }


            }
            it.cardView.isVisible = true
        }
    }

    /**
     * Called by the adapter with its current rows. Only located entries are compared, with List
     * equality. If they differ, for example after real stops are reordered, addressList takes the
     * given list and a copy triggers a redraw. Changes that touch only placeholder rows are
     * ignored.
     */
    override fun onStopsChanged(orderAddressModel: MutableList<OrderAddressModel>) {
        val validCurrent = addressList.filter { it.locationModel != null }
        val validNew = orderAddressModel.filter { it.locationModel != null }
        if (validCurrent != validNew) {
            addressList = orderAddressModel
            val newAddresses = ArrayList<OrderAddressModel>()
            newAddresses.addAll(orderAddressModel)
            addresses = newAddresses
        }
    }

    /**
     * Prefers a saved address with exactly equal lat and lng from the activity-scoped list, so its
     * saved fields are passed to the sheet. Otherwise one is built from the row, and the method
     * returns without a sheet when the row lacks an address or coordinates.
     */
    override fun onDetailsClick(orderAddressModel: OrderAddressModel) {
        val ad = savedAddressesViewModel.addressesFlow.value.firstOrNull {
            it.lng == orderAddressModel.locationModel?.lng && it.lat == orderAddressModel.locationModel?.lat
        } ?: AddressModel(
            address = orderAddressModel.address ?: return,
            lat = orderAddressModel.locationModel?.lat ?: return,
            lng = orderAddressModel.locationModel?.lng ?: return
        )

        // Only PICK_UP, DROP_OFF and STOP rows get a sheet; for any other type the else branch
        // returns before newInstance runs.
        val sheet =
            ChooseAddressDetailsBottomSheetFragment.newInstance(
                childFragmentManager,
                ad,
                when (orderAddressModel.pointType) {
                    StopAdapter.StopType.PICK_UP -> {
                        ChooseAddressDetailsBottomSheetFragment.AddressType.PICKUP
                    }

                    StopAdapter.StopType.DROP_OFF -> {
                        ChooseAddressDetailsBottomSheetFragment.AddressType.DROP_OFF
                    }

                    StopAdapter.StopType.STOP -> {
                        ChooseAddressDetailsBottomSheetFragment.AddressType.STOP
                    }

                    else -> {
                        return
                    }
                }
            )
        // The confirm callback writes the chosen details back into the tapped row.
        sheet.setConfirmCallback { savedAddressModel ->
            onAddressDetailsSelected(orderAddressModel, savedAddressModel)
        }
    }

    /**
     * Writes the chosen details into the row, then into the entry of addresses with an equal
     * location. Because addresses usually holds the same objects, that match is often the row
     * itself. addresses is not reassigned, so the route is not redrawn.
     */
    private fun onAddressDetailsSelected(item: OrderAddressModel, savedAddressModel: AddressModel) {
        item.address = savedAddressModel.address
        item.locationModel = LocationModel(savedAddressModel.lat, savedAddressModel.lng)
        item.entrance = savedAddressModel.entrance
        item.note = savedAddressModel.note
        item.floor = savedAddressModel.floor
        item.apartment = savedAddressModel.apartment
        item.phoneNumber = savedAddressModel.phoneNumber

        // Mirror the details onto the matching address of the route
        addresses?.firstOrNull { it.locationModel == item.locationModel }?.let { match ->
            match.address = item.address
            match.locationModel = item.locationModel
            match.entrance = item.entrance
            match.note = item.note
            match.floor = item.floor
            match.apartment = item.apartment
            match.phoneNumber = item.phoneNumber
        }
    }

    /**
     * Works only in editable mode. Opens SingleAddressFragment in fragmentContainer to pick a
     * location for the tapped row. The chooser is seeded with the row's current location and
     * address and receives every located point of the route as a GeoPoint.
     */
    override fun onRemoveStop(index: Int, item: OrderAddressModel) {
        if (!isEditable) return

        val sheet = SingleAddressFragment.newInstance(
            SingleAddressChooserConfigs(
                StopType.DROP_OFF,
                true,
                item.locationModel,
                true,
                item.address
            ), addresses?.mapNotNull { l ->
                l.locationModel
            }?.map { l ->
                GeoPoint(l.lat, l.lng)
            } ?: listOf()
        )
        sheet.setResultCallback {
            onAddressSelected(item, sheet, it)
        }

        replaceFragmentWhenResumed(sheet, R.id.fragmentContainer)
    }

    /**
     * Stores the picked address and location in the row. When the list has fewer than five entries
     * and every one is now located, a new ADD_STOP row goes in at index 1, right after pickup, so
     * [A, B] becomes [A, ADD_STOP, B]. The adapter then reassigns stop types and redraws,
     * addresses gets a copy so the route is requested again, and the chooser is popped.
     */
    private fun onAddressSelected(
        item: OrderAddressModel,
        sheet: SingleAddressFragment,
        selectedAddressData: SelectedAddressData
    ) {
        val address = selectedAddressData.addressModel
        val location = LocationModel(address.lat, address.lng)
        item.address = address.address
        item.locationModel = location
        if (addressList.size < 5) {
            var existsUncompleted = false
            addressList.forEach {
                if (it.locationModel == null) {
                    existsUncompleted = true
                }
            }
            if (!existsUncompleted) {
                // A new list is built instead of inserting in place, so the list object previously
                // given to the adapter stays unchanged.
                val mutableAddressList = ArrayList<OrderAddressModel>()
                mutableAddressList.addAll(addressList)
                mutableAddressList.add(1, OrderAddressModel(pointType = StopAdapter.StopType.ADD_STOP))
                addressList = mutableAddressList
            }
        }
        adapter?.assignStopTypes(addressList)
        adapter?.submitList(addressList)
        // Rebinds every row after the new stop types have been assigned.
        adapter?.notifyDataSetChanged()
        val validOldAddresses = ArrayList<OrderAddressModel>()
        validOldAddresses.addAll(addressList)
        addresses = validOldAddresses
        sheet.popFragmentsOrFinish()
    }


    /**
     * Shared exit path for the back button, the done button and system back.
     */
    private fun onCancelClicked() {
        popFragmentsOrFinish()
    }

    /**
     * Drops every view- and map-bound reference. Setting addresses and routData to null runs their
     * observers, which ignore null.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        addressesCallback = null
        addresses = null
        routData = null
        adapter = null
        pickupMarker = null
        stopMarker = null
        dropoffMarker = null
        mapObjectManager = null
        startMarker = null
        endMarker = null
        map = null
        routePolyline = null
    }

    /**
     * Removes the polyline only when the manager exists, but always forgets the reference.
     */
    private fun clearRoute() {
        routePolyline?.let {
            mapObjectManager?.removeObject(it)
        }
        routePolyline = null
    }

    /**
     * Byte code per traffic color, in the form createTrafficRoute takes it, one entry per segment.
     * The when is exhaustive, so each new SegmentColor value needs a case here.
     */
    private fun getColor(a: SegmentColor): Byte = when (a) {
        SegmentColor.UNDEFINED -> 0
        SegmentColor.GREEN -> 1
        SegmentColor.YELLOW -> 2
        SegmentColor.RED -> 3
        SegmentColor.DARK_RED -> 4
    }.toByte()

    /**
     * Returns the color of the section that covers [distanceMeters], using a binary search over the sorted sections.
     */
    private fun findTrafficAt(sections: List<Pair<Long, SegmentColor>>, distanceMeters: Long): SegmentColor {
        // Sections must be sorted by ascending start distance. A miss returns -(insertion) - 1, so
        // -idx is insertion + 1 and sections[insertionPoint - 2] is the last section starting
        // before the distance. Example with [(0, GREEN), (400, RED)]: 300 gives idx -2 and GREEN,
        // 700 gives idx -3 and RED, and 400 hits exactly and gives RED.
        val idx = sections.binarySearch { it.first.compareTo(distanceMeters) }
        if (idx >= 0) return sections[idx].second
        val insertionPoint = -idx
        // A distance before the first start falls back to the first color. Callers pass a
        // non-empty list, because drawTrafficRoute returns earlier when there are no sections.
        return if (insertionPoint - 1 == 0) sections.first().second else sections[insertionPoint - 2].second
    }

    /**
     * Interpolates latitude and longitude separately, with t clamped to 0..1. Example: latitude
     * 40.0 to 40.3 at t = 1/3 gives 40.1.
     */
    private fun GeoPoint.lerp(other: GeoPoint, t: Double): GeoPoint {
        val clampedT = t.coerceIn(0.0, 1.0)
        return GeoPoint(
            latitude.value.lerp(other.latitude.value, clampedT),
            longitude.value.lerp(other.longitude.value, clampedT)
        )
    }

    private fun Double.lerp(other: Double, t: Double): Double {
        return (this + (other - this) * t.coerceIn(0.0, 1.0))
    }

    /**
     * Draws the route polyline colored by traffic sections. A vertex is inserted at every
     * section boundary that falls inside a segment, so that color changes align with the
     * section boundaries.
     */
    fun drawTrafficRoute(trafficData: TrafficData) {
        // The previous polyline is removed first, so any early return below leaves no route on the
        // map.
        clearRoute()
        val str = trafficData.polyline ?: return
        val points = PolylineDecoder.decodePolyline(str)
        // A failed decode or fewer than two decoded points draws nothing.
        if (points == null || !points.hasTwoElements() || points.size < 2) return

        // Sections arrive as distance and color pairs. Entries whose distance doesn't parse as a
        // Long are dropped, and the rest are sorted by distance.
        val backendSections = trafficData.sections
            ?.mapNotNull { (dist, color) -> dist.toString().toLongOrNull()?.let { it to SegmentColor.fromRaw(color.toString()) } }
            ?.sortedBy { it.first }
            ?: emptyList()

        // Without traffic sections no polyline, markers or camera move are produced.
        if (backendSections.isEmpty()) return

        // Each section distance marks where its color ends, so interval i starts at section i-1's
        // distance with section i's color. Example: sections [(400, GREEN), (900, RED), (1200,
        // RED)] give [(0, GREEN), (400, RED), (900, RED)], merged below to [(0, GREEN), (400,
        // RED)]. Anything past the last distance keeps the last color.
        val allIntervals = buildList {
            add(0L to backendSections.first().second)
            for (i in 1 until backendSections.size)
                add(backendSections[i - 1].first to backendSections[i].second)
        }
        // Merge consecutive intervals of the same color
        val intervals = ArrayList<Pair<Long, SegmentColor>>(allIntervals.size)
        // An interval is skipped only when it matches the color of the last one kept, so the
        // starts stay sorted as findTrafficAt requires.
        for (interval in allIntervals) {
            val last = intervals.lastOrNull()
            if (last != null && last.second == interval.second) {
                continue
            }
            intervals.add(interval)
        }

        // Running position of each decoded point, compared directly against the section distances
        // below.
        val cumulative = points.cumulativeDistances()

        // Distinct sorted section distances. Each one becomes an extra vertex where it falls
        // strictly inside a segment, and backendIdx only moves forward, so each split is used at
        // most once.
        val splitPointAt = backendSections.map { it.first }.distinct()
        var backendIdx = 0
        val polylinePoints = ArrayList<GeoPoint>(points.size + splitPointAt.size)
        val polylineDistMeters = ArrayList<Long>(points.size + splitPointAt.size)

        polylinePoints.add(points.first())
        polylineDistMeters.add(0L)

        // Walks the segments in order. Splits at or before segStart are skipped, and a split equal
        // to segEnd is not inserted because the next original point already sits there. Example: a
        // segment from 300 to 600 with a split at 400 gets a vertex at t = (400 - 300) / 300 =
        // 1/3.
        for (ptIdx in 1 until points.size) {
            val segStart = cumulative[ptIdx - 1]
            val segEnd = cumulative[ptIdx]
            val segLen = segEnd - segStart

            while (backendIdx < splitPointAt.size && splitPointAt[backendIdx] <= segStart) {
                backendIdx++
            }
            while (backendIdx < splitPointAt.size
                && splitPointAt[backendIdx] > segStart
                && splitPointAt[backendIdx] < segEnd
            ) {
                val splitDist = splitPointAt[backendIdx]
                // segLen is positive here because segStart < splitDist < segEnd.
                val t = (splitDist - segStart).toDouble() / segLen
                val interpolated = points[ptIdx - 1].lerp(points[ptIdx], t)
                polylinePoints.add(interpolated)
                polylineDistMeters.add(splitDist)
                backendIdx++
            }

            polylinePoints.add(points[ptIdx])
            polylineDistMeters.add(segEnd)
        }

        // One color per segment of the new polyline, taken from the interval that holds the
        // segment's start distance. The inserted vertices make each color change begin exactly at
        // a segment start.
        val colors = ByteArray(polylinePoints.size - 1)
        for (i in colors.indices) {
            val distAtSegStart = polylineDistMeters[i]
            colors[i] = getColor(findTrafficAt(intervals, distAtSegStart))
        }

        // If the factory returns null, the non-local return ends the method before routePolyline
        // is set, markers are drawn or the camera moves.
        routePolyline = PolylineFactory.createTrafficRoute(polylinePoints, colors, true).also {
            mapObjectManager?.addObject(it ?: return)
        }

        // Start and end markers go at the first and last decoded polyline points, not at the stop
        // coordinates.
        drawMarkers(points)


        // The camera fits the box spanned by the route's south-west and north-east corners, with
        // padding of 8 and 36 dp; without a context the method returns before moving.
        val map = this.map ?: return
        val bounds = ComplexGeometry(
            listOf(
                PointGeometry(points.southWestCorner()),
                PointGeometry(points.northEastCorner())
            )
        )
        val camera = map.camera
        val bearing = Bearing(0.0)
        val position = calcPosition(
            camera = camera,
            geometry = bounds,
            screenArea = Padding(
                8.dpToPx(context ?: return),
                36.dpToPx(context ?: return),
                36.dpToPx(context ?: return),
                8.dpToPx(context ?: return)
            ),
            bearing = bearing
        )
        map.camera.move(position)
    }

    /**
     * Removes all five markers from the manager but keeps their references; the next draw
     * overwrites them.
     */
    private fun resetMarkers() {
        startMarker?.let { mapObjectManager?.removeObject(it) }
        endMarker?.let { mapObjectManager?.removeObject(it) }
        pickupMarker?.let { mapObjectManager?.removeObject(it) }
        stopMarker?.let { mapObjectManager?.removeObject(it) }
        dropoffMarker?.let { mapObjectManager?.removeObject(it) }

        binding?.let {
            when (this@OrderAddressesFragment.addresses?.size ?: 0) {
                2 -> {
                    it.dividerTop.isVisible = true
                    it.dividerMiddle.isVisible = false
                    it.dividerBottom.isVisible = false
                    it.dividerEnd.isVisible = false
                }

                3 -> {
                    it.dividerTop.isVisible = true
                    it.dividerMiddle.isVisible = true
                    it.dividerBottom.isVisible = false
                    it.dividerEnd.isVisible = false
                }

                4 -> {
                    it.dividerTop.isVisible = true
                    it.dividerMiddle.isVisible = true
                    it.dividerBottom.isVisible = true
                    it.dividerEnd.isVisible = false
                }

                5 -> {
                    it.dividerTop.isVisible = true
                    it.dividerMiddle.isVisible = true
                    it.dividerBottom.isVisible = true
                    it.dividerEnd.isVisible = true
                }
            }
            it.cardView.isVisible = true
        }
    }

    /**
     * Runs after a route is drawn. Start and end markers use the pickup and dropoff icon variants.
     * Middle STOP entries that have a location then get lettered icons chosen by stopNumber 1, 2
     * or 3, while other stop numbers and placeholder rows get no marker.
     */
    private fun drawMarkers(points: List<GeoPoint>) {
        binding?.let { binding ->
            startMarker?.let { mapObjectManager?.removeObject(it) }
            endMarker?.let { mapObjectManager?.removeObject(it) }
            pickupMarker?.let { mapObjectManager?.removeObject(it) }
            stopMarker?.let { mapObjectManager?.removeObject(it) }
            dropoffMarker?.let { mapObjectManager?.removeObject(it) }

            val colorP =
                chooseVariant(binding.root.context,
                    R.drawable.ic_marker_pickup_primary,
                    R.drawable.ic_marker_pickup_secondary
                )
            val colorD =
                chooseVariant(binding.root.context,
                    R.drawable.ic_marker_dropoff_primary,
                    R.drawable.ic_marker_dropoff_secondary
                )

            startMarker =
                Marker(
                    MarkerOptions(
                        position = GeoPointWithElevation(points.first()),
                        icon = imageFromResource(DGisInitializer.getOrCreateContext(), colorP)
                    )
                )
            endMarker =
                Marker(
                    MarkerOptions(
                        position = GeoPointWithElevation(points.last()),
                        icon = imageFromResource(DGisInitializer.getOrCreateContext(), colorD)
                    )
                )
            // Both markers were assigned just above, so the non-null assertions hold.
            mapObjectManager?.addObjects(listOf(startMarker!!, endMarker!!))
        }
        binding?.let {
            when (this@OrderAddressesFragment.addresses?.size ?: 0) {
                2 -> {
                    it.dividerTop.isVisible = true
                    it.dividerMiddle.isVisible = false
                    it.dividerBottom.isVisible = false
                    it.dividerEnd.isVisible = false
                }

                3 -> {
                    it.dividerTop.isVisible = true
                    it.dividerMiddle.isVisible = true
                    it.dividerBottom.isVisible = false
                    it.dividerEnd.isVisible = false
                }

                4 -> {
                    it.dividerTop.isVisible = true
                    it.dividerMiddle.isVisible = true
                    it.dividerBottom.isVisible = true
                    it.dividerEnd.isVisible = false
                }

                5 -> {
                    it.dividerTop.isVisible = true
                    it.dividerMiddle.isVisible = true
                    it.dividerBottom.isVisible = true
                    it.dividerEnd.isVisible = true
                }
            }
            it.cardView.isVisible = true
        }
        // Only entries strictly between the first and last are considered, and only when there are
        // more than two. The markers for stopNumber 1, 2 and 3 are stored in pickupMarker,
        // stopMarker and dropoffMarker respectively, so the next removal finds them.
        val stops = this@OrderAddressesFragment.addresses
        if (stops != null && stops.size > 2) {
            stops.forEachIndexed { index, adr ->
                if (index == 0 || index == stops.size - 1) return@forEachIndexed

                val location = adr.locationModel ?: return@forEachIndexed
                val point = GeoPoint(location.lat, location.lng)

                if (adr.pointType == StopAdapter.StopType.STOP) {
                    when (adr.stopNumber) {
                        1 -> {
                            pickupMarker = Marker(
                                MarkerOptions(
                                    position = GeoPointWithElevation(point),
                                    icon = imageFromResource(
                                        DGisInitializer.getOrCreateContext(),
                                        R.drawable.gg_2dgis_item_marker_a
                                    )
                                )
                            )
                            mapObjectManager?.addObject(pickupMarker!!)
                        }

                        2 -> {
                            stopMarker = Marker(
                                MarkerOptions(
                                    position = GeoPointWithElevation(point),
                                    icon = imageFromResource(
                                        DGisInitializer.getOrCreateContext(),
                                        R.drawable.gg_2dgis_item_marker_b
                                    )
                                )
                            )
                            mapObjectManager?.addObject(stopMarker!!)
                        }

                        3 -> {
                            dropoffMarker = Marker(
                                MarkerOptions(
                                    position = GeoPointWithElevation(point),
                                    icon = imageFromResource(
                                        DGisInitializer.getOrCreateContext(),
                                        R.drawable.gg_2dgis_item_marker_c
                                    )
                                )
                            )
                            mapObjectManager?.addObject(dropoffMarker!!)
                        }
                    }
                }
            }
        }
    }

    /**
     * Cumulative distance from the first point to each point of the list.
     */
    private fun List<GeoPoint>.cumulativeDistances(): LongArray {
        // Entry 0 stays 0. Each later entry adds the distanceBetween result for the segment from
        // the previous point, multiplied by 1000, and rounds the running total to the nearest
        // whole number. Because the sum is kept as a double, rounding error doesn't build up
        // across segments.
        val dist = LongArray(size)
        var cumulativeMeters = 0.0
        for (k in 1 until size) {
            val singleSegmentMeters = FloatArray(1)
            Location.distanceBetween(
                this[k - 1].latitude.value,
                this[k - 1].longitude.value,
                this[k].latitude.value,
                this[k].longitude.value,
                singleSegmentMeters
            )
            cumulativeMeters += singleSegmentMeters[0] * 1000.0
            dist[k] = Math.rint(cumulativeMeters).toLong()
        }
        return dist
    }

}
