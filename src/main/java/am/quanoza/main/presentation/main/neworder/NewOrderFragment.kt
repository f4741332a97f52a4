/*
 * Hosts the home screen's new-order panel. onViewCreated builds the adapters, throttled click
 * listeners and a set of flow collectors; the helper classes of this package receive the fragment
 * and reach its state through the public getters and the companion accessors. Adapters, the sheet
 * behaviour and the dialog exist only between onViewCreated and onDestroyView, so the other
 * methods use null-safe reads and do nothing once the view is gone. Every opener goes through
 * navigateTo with the fragment container and the shared-axis Y transition.
 */
package am.quanoza.main.presentation.main.neworder

import am.quanoza.main.presentation.addresses.OrderAddressesFragment
import am.quanoza.main.presentation.addresses.SingleAddressFragment
import am.quanoza.main.presentation.main.neworder.helpers.ShortcutBubble
import am.quanoza.main.presentation.main.order.OrderFragment
import am.quanoza.main.presentation.main.tariffs.TariffsFragment
import am.quanoza.main.presentation.shared.bottomsheets.DynamicBottomSheetBehavior
import am.quanoza.main.shared.base.BaseFragment
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.ConcatAdapter
import app.address.chooser.AddressModel
import app.address.chooser.LocationModel
import order.model.OrderAddressModel
import app.address.chooser.SingleAddressChooserConfigs
import app.fragment.transition.TransitionType
import app.fragment.transition.isTopFragment
import app.fragment.transition.replaceFragmentWhenResumed
import app.home.list.OrderAdapter
import app.home.list.ShortcutListAdapter
import app.home.list.SuggestionAdapter
import app.map.FeatureToggle
import app.order3.OrderAvailabilityState
import app.order3.OrderViewModel
import app.ordertracking.MainViewModel
import app.ordertracking.OrderTrackingViewModel
import app.resources.ResourceIds
import app.ride.RideViewModel
import app.route.search.RouteSearchViewModel
import app.route.stops.PlaceAdapter
import app.screen.MapStateViewModel
import app.screen.Screen
import app.address.chooser.StopType
import app.session2.LocationRequester
import app.shortcut.ShortcutProgressController
import app.ui.binding.CardHorizontalScrollBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import tips.TipsViewModel

/**
 * The new-order panel over the home map: pickup header, "where to", shortcut strip, suggestions,
 * saved addresses and active orders. Its behaviour lives in the helper classes of this package;
 * this class holds their state and wires them to the views.
 */
@AndroidEntryPoint(BaseFragment::class)
class NewOrderFragment : Hilt_NewOrderFragment<CardHorizontalScrollBinding>(BindingInflater.instance) {

    /**
     * All of these are activity-scoped, so their state is shared with other screens of the
     * activity. TariffsFragment, for example, reads the same OrderViewModel.
     */
    private val mainViewModel: RideViewModel by activityViewModels()
    private val orderViewModel: OrderViewModel by activityViewModels()
    private val mapViewModel: MainViewModel by activityViewModels()
    private val suggestViewModel: TipsViewModel by activityViewModels()
    internal val savedOrdersViewModel: OrderTrackingViewModel by activityViewModels()
    internal val routeSearchViewModel: RouteSearchViewModel by activityViewModels()
    private val mapStateViewModel: MapStateViewModel by activityViewModels()

    /**
     * A field, so it exists before any view. A reported location goes to the ride view model; a
     * null location and the other two callbacks do nothing.
     */
    val locationHelper = LocationRequester(
        this,
        { location -> location?.let { mainViewModel.updateLocation(it.latitude, it.longitude) } },
        {},
        {},
    )

    var bottomSheetBehavior: DynamicBottomSheetBehavior<View>? = null
        private set
    val readyFlow get() = ready
    /**
     * Written only by onAvailabilityChanged, and true exactly when the state is AVAILABLE.
     */
    var isSuggestionsShown = false
        private set

    /**
     * These view-bound objects are rebuilt on every onViewCreated and nulled in onDestroyView. A
     * helper still holding the fragment therefore sees null, not an adapter of a destroyed view.
     */
    private var shortcutsAdapter: ShortcutListAdapter? = null
    private var shortcutsHelper: ShortcutBubble? = null
    private var sharedAdapter: PlaceAdapter? = null
    private var orderAdapter: OrderAdapter? = null
    private var suggestionsAdapter: SuggestionAdapter? = null
    private var continueDialog: AlertDialog? = null

    fun getShortcutsAdapter() = shortcutsAdapter
    fun getShortcutsHelper() = shortcutsHelper
    fun getSharedAdapter() = sharedAdapter
    fun getOrderAdapter() = orderAdapter

    // Screens opened over the panel are added on top of it and leave its view in place, so the
    // panel takes the map back to new-order mode when it is on top again after a pop.
    private val backStackListener = FragmentManager.OnBackStackChangedListener {
        if (isTopFragment(this)) mapStateViewModel.setMapState(Screen.NEW_ORDER)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        markTransitionDone()
        // The map is set to new-order mode on every view creation, including a return after the
        // view was destroyed.
        mapStateViewModel.setMapState(Screen.NEW_ORDER)
        // Registered before the binding check, so it always pairs with the unconditional removal
        // in onDestroyView.
        parentFragmentManager.addOnBackStackChangedListener(backStackListener)
        val binding = binding ?: return
        bottomSheetBehavior = DynamicBottomSheetBehavior.from(binding.header.contentLayout)
        shortcutsAdapter = ShortcutListAdapter(ShortcutProgressController(binding.horizontalScroll)) {}
        shortcutsHelper = ShortcutBubble(binding.content, binding.horizontalScroll)
        binding.list.adapter = shortcutsAdapter
        // Any suggestion tap opens the route editor; which item was tapped is not used.
        suggestionsAdapter = SuggestionAdapter { openDropOffAddressFor(this) }
        binding.header.secondaryList.adapter = suggestionsAdapter
        // A place missing either coordinate is ignored. Otherwise it becomes a drop-off, with
        // longitude before latitude, and the tariffs screen opens.
        sharedAdapter = PlaceAdapter { place ->
            val lat = place.lat ?: return@PlaceAdapter
            val lng = place.lng ?: return@PlaceAdapter
            orderViewModel.addDropOffAddress(AddressModel(place.fullName ?: place.title.toString(), lng, lat))
            openTariffsFragments()
        }
        // The order becomes active and a refresh is scheduled before any navigation. An order
        // without an id stays active but opens nothing.
        orderAdapter = OrderAdapter { order ->
            savedOrdersViewModel.setActiveOrder(order)
            savedOrdersViewModel.scheduleRefresh()
            order.orderId?.let { onOrderSelected(it) }
        }
        // Orders are listed above the places in one RecyclerView.
        binding.header.recyclerView.adapter = ConcatAdapter(orderAdapter, sharedAdapter)
        routeSearchViewModel.observeSearchResults()

        // Each listener gets its own LongRef and the same 600 ms value; the refs are not shared,
        // so the state one button keeps never touches another.
        val throttle = 600L
        binding.firstCard.setOnClickListener(WhereToClickListener(Ref.LongRef(), throttle, this))
        binding.title.setOnClickListener(PickupAddressClickListener(Ref.LongRef(), throttle, this))
        binding.button.setOnClickListener(GgButtonClickListener(Ref.LongRef(), throttle, this))
        binding.header.imageView.setOnClickListener(ThrottledNavigationClickListener(Ref.LongRef(), throttle, binding, this))
        binding.header.fabPrimary.setOnClickListener(MapDetailsClickListener(Ref.LongRef(), throttle, this))
        binding.header.fabSecondary.setOnClickListener(CurrentLocationClickListener(Ref.LongRef(), throttle, this))

        // repeatOnLifecycle cancels every collector below STARTED and runs the block again on the
        // next start. Each collector object is therefore built anew on every start.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { ViewModelStateCollector(this@NewOrderFragment).invoke(this) }
                launch { AddressListFlowCollector(this@NewOrderFragment).invoke(this) }
                launch { OrderFlowCollector(this@NewOrderFragment).invoke(this) }
                launch { LocationFlowCollector(this@NewOrderFragment).invoke(this) }
                launch { DebouncedTimeoutCollector(this@NewOrderFragment).invoke(this) }
                launch { StateFlowCollector(this@NewOrderFragment).invoke(this) }
                launch { CollectStateContinuation(this@NewOrderFragment).invoke(this) }
                launch { StateCollectContinuation(this@NewOrderFragment, binding.header).invoke(this) }
                launch { BindingUpdateContinuation(this@NewOrderFragment).invoke(this) }
                launch { DataFlowCollector(this@NewOrderFragment).invoke(this) }
                launch { LoadOrdersContinuation(this@NewOrderFragment).invoke(this) }
                // This one receives the binding captured above, not the fragment.
                launch { AlertCheckContinuation(binding).invoke(this) }
                launch { collectStates(this@NewOrderFragment) }
            }
        }
    }

    override fun onDestroyView() {
        // Undoes the registration from onViewCreated. The open dialog is dismissed with the view.
        parentFragmentManager.removeOnBackStackChangedListener(backStackListener)
        continueDialog?.dismiss()
        shortcutsHelper?.hide()
        bottomSheetBehavior = null
        shortcutsAdapter = null
        shortcutsHelper = null
        sharedAdapter = null
        orderAdapter = null
        suggestionsAdapter = null
        super.onDestroyView()
    }

    fun setLoadingState(isLoading: Boolean) {
        val binding = binding ?: return
        binding.shimmer.isVisible = isLoading
        if (isLoading) binding.shimmer.startShimmer() else binding.shimmer.stopShimmer()
    }

    /**
     * The header shimmer follows trip calculation, and the order button is disabled while the
     * tariffs tooltip applies.
     */
    fun setLoadingState(tripCalculationEnabled: Boolean, isTariffsTooltip: Boolean) {
        val binding = binding ?: return
        binding.header.shimmerLayout.isVisible = tripCalculationEnabled
        if (tripCalculationEnabled) binding.header.shimmerLayout.startShimmer() else binding.header.shimmerLayout.stopShimmer()
        binding.button.isEnabled = !isTariffsTooltip
    }

    fun onShortcutsLoading(isLoading: Boolean, refresh: Boolean) {
        setLoadingState(isLoading)
        if (refresh) binding?.horizontalScroll?.requestLayout()
    }

    fun onShortcutsLayout() {
        // The strip is hidden while the adapter is empty or already released; a null adapter
        // counts as zero items.
        binding?.horizontalScroll?.isVisible = (shortcutsAdapter?.itemCount ?: 0) > 0
    }

    fun onShortcutSelected(id: Any, availability: OrderAvailabilityState) {
        // The shortcut id is ignored; only the availability reaches the adapter.
        shortcutsAdapter?.setState(availability)
    }

    fun updateHeaderStateByOrder() {
        val binding = binding ?: return
        binding.header.badgeImage.isVisible = (orderAdapter?.itemCount ?: 0) > 0
    }

    fun updateHeaderFor() {
        val binding = binding ?: return
        // The first address is the pickup, the same one the route editor starts from. An empty
        // list clears the title.
        binding.header.titleText.text = orderViewModel.addressesFlow.value.firstOrNull()?.address
    }

    fun onAddressRestored() {
        val address = mainViewModel.addressState.value ?: return
        binding?.title?.text = address.address
    }

    /**
     * Any earlier dialog is dismissed first, so at most one is shown. OK applies the address as
     * the pickup without small parking; isPickup is not read.
     */
    fun showContinueStateDialog(address: AddressModel, isPickup: Boolean) {
        val context = context ?: return
        continueDialog?.dismiss()
        continueDialog = AlertDialog.Builder(context)
            .setMessage(address.address)
            .setPositiveButton(android.R.string.ok) { _, _ -> onAddressChangedResult(this, address, false) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    fun onNetworkStateChanged(state: FeatureToggle.ToggleState) {
        NetworkStateHandler(this).invoke(state)
    }

    fun requestLocation() {
        locationHelper.start()
    }

    fun requestLocationFor() {
        // Starts the requester only while resumed, whereas requestLocation starts it in any state.
        if (isResumed) locationHelper.start()
    }

    fun onOrderSelected(id: Long) {
        // Every opener uses 200 ms for enter and 100 ms for exit.
        navigateTo(OrderFragment.newInstance(id), ResourceIds.fragmentContainer, 200L, 100L, TransitionType.SHARED_AXIS_Y)
    }

    fun openTariffsFragments() {
        navigateTo(TariffsFragment.newInstance(), ResourceIds.fragmentContainer, 200L, 100L, TransitionType.SHARED_AXIS_Y)
    }

    fun openPickUpAddress() {
        val current = mainViewModel.addressState.value
        val config = SingleAddressChooserConfigs(StopType.PICK_UP, true, null, true, current?.address)
        // No route points are passed, so the chooser's search bias can come only from its config.
        val fragment = SingleAddressFragment.newInstance(config, null)
        fragment.setResultCallback { selected ->
            onAddressChangedResult(this, selected.addressModel, false)
            // The pickup is applied first; then the chooser pops its own manager's back stack to
            // close itself.
            fragment.parentFragmentManager.popBackStack()
        }
        navigateTo(fragment, ResourceIds.fragmentContainer, 200L, 100L, TransitionType.SHARED_AXIS_Y)
    }

    fun navigateTo(
        fragment: Fragment,
        containerViewId: Int,
        containerTransitionDuration: Long,
        contentTransitionDuration: Long,
        transitionType: TransitionType,
    ) {
        // The container duration becomes the enter duration and the content duration the exit
        // duration.
        replaceFragmentWhenResumed(
            fragment,
            containerViewId,
            enterDuration = containerTransitionDuration,
            exitDuration = contentTransitionDuration,
            defaultTransactionType = transitionType,
        )
    }

    companion object {
        fun newInstance() = NewOrderFragment()

        /**
         * The companion accessors let the helper classes reach private members of a given
         * fragment.
         */
        fun getBottomSheetBehavior(fragment: NewOrderFragment) = fragment.bottomSheetBehavior
        fun getMainViewModelFor(fragment: NewOrderFragment) = fragment.mainViewModel
        fun getOrderViewModelFor(fragment: NewOrderFragment) = fragment.orderViewModel
        fun getMapViewModelFor(fragment: NewOrderFragment) = fragment.mapViewModel
        fun getSuggestViewModelFor(fragment: NewOrderFragment) = fragment.suggestViewModel
        fun getShortcutsAdapter(fragment: NewOrderFragment) = fragment.shortcutsAdapter
        fun getShortcutsHelper(fragment: NewOrderFragment) = fragment.shortcutsHelper
        fun getSuggestionsAdapter(fragment: NewOrderFragment) = fragment.suggestionsAdapter

        fun onAvailabilityChanged(fragment: NewOrderFragment, state: OrderAvailabilityState) {
            // Stored before the handler runs, so the flag already holds the new state during that
            // call.
            fragment.isSuggestionsShown = state == OrderAvailabilityState.AVAILABLE
            AvailabilityHandler(fragment, state).invoke(Unit)
        }

        fun onSheetLayout(fragment: NewOrderFragment) {
            // The entry animation runs only while both the behaviour and the header layout exist.
            fragment.bottomSheetBehavior?.let { behavior ->
                fragment.binding?.header?.contentLayout?.let { behavior.animateEntry(it) }
            }
        }

        /** The pickup under the pin (or picked) goes to the tariff state, which answers its availability there. */
        fun onAddressChangedResult(fragment: NewOrderFragment, address: AddressModel, isSmallParking: Boolean) {
            // The title is set directly here, without waiting for the order model.
            fragment.binding?.title?.text = address.address
            fragment.orderViewModel.changePickUpAddress(address, isSmallParking, null)
        }

        /** The route editor starts from the pickup; its result is the order's route. */
        fun openDropOffAddressFor(fragment: NewOrderFragment) {
            val editor = OrderAddressesFragment.newInstance(isEditableMode = true, canAddAddressDetails = true, canChangePickup = true)
            // Only the first address, the pickup, goes to the editor; existing drop-offs are not
            // passed.
            editor.updateAddresses(fragment.orderViewModel.addressesFlow.value.take(1).map {
                OrderAddressModel(LocationModel(it.lat, it.lng), it.address)
            })
            // The editor's whole list replaces the order's addresses. Each entry must carry a
            // location, which !! asserts, and AddressModel gets longitude before latitude.
            editor.addressesCallback = { list ->
                fragment.orderViewModel.setAddresses(list.map { AddressModel(it.address.orEmpty(), it.locationModel!!.lng, it.locationModel!!.lat, it.phoneNumber, it.entrance, it.floor, it.apartment, it.note) })
            }
            fragment.navigateTo(editor, ResourceIds.fragmentContainer, 200L, 100L, TransitionType.SHARED_AXIS_Y)
        }
    }
}
