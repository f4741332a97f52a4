/*
 * Runs the tariff screen over the map. onViewCreated binds the bottom sheet, the TariffAdapter
 * callbacks and the throttled buttons, then starts collectors that read the shared OrderViewModel
 * and call the public setters here. User actions flow the other way, through the view model's
 * select, load and reload calls. The companion functions that take a Continuation call the
 * matching setter and return Unit at once, so they never suspend.
 */
package am.quanoza.main.presentation.main.tariffs

import am.quanoza.main.presentation.main.tariffs.purpose.PurposeReasonListBottomSheetFragment
import am.quanoza.main.presentation.main.tariffs.syvevia.SyveViaFragment
import am.quanoza.main.shared.base.BaseFragment
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.address.chooser.AddressModel
import app.fragment.transition.addBackPressedCallback
import app.fragment.transition.popFragmentsOrFinish
import app.fragment.transition.replaceFragmentWhenResumed
import app.order3.OrderViewModel
import app.order3.TariffAdapter
import app.payment.model2.PaymentMethod
import app.resources.ResourceIds
import app.screen.MapStateViewModel
import app.screen.Screen
import app.ui.binding.MainContentBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dagger.hilt.android.AndroidEntryPoint
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import tariff2.ConditionModel
import tariff2.TariffItem
import tariff2.TariffTabModel

/**
 * Tariff list over the map: tabs, tariff cards, the route header, payment and the order button.
 * The collectors and listeners of this package drive it from the activity's OrderViewModel.
 */
@AndroidEntryPoint(BaseFragment::class)
class TariffsFragment : Hilt_TariffsFragment<MainContentBinding>(TariffsBindingInflater) {

    /**
     * Activity-scoped, so the order built on the new-order panel is the one shown and changed
     * here.
     */
    val viewModel: OrderViewModel by activityViewModels()
    private val mapStateViewModel: MapStateViewModel by activityViewModels()

    /** The map's padding goes through the map state the home screen applies. */
    val map get() = mapStateViewModel

    /**
     * Set in onViewCreated and cleared in onDestroyView; while it is null, showTariffs and
     * toggleTariffs do nothing.
     */
    var bottomSheetBehavior: BottomSheetBehavior<View>? = null
        private set
    /**
     * Public and written from outside; resetSelection sets it back to false.
     */
    var isTabClicked = false
    /**
     * -1 means no tab chosen yet, which makes the first setupTabs call select tab 0.
     */
    var selectedTabIndex = -1
        private set
    private var tariffAdapter: TariffAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        markTransitionDone()
        mapStateViewModel.setMapState(Screen.TARIFFS)
        val binding = binding ?: return
        bottomSheetBehavior = BottomSheetBehavior.from(binding.detailSection.coordinator)
        // The last three lambdas forward a picked option to the view model, open the purpose list
        // for a condition, and open SyveVia for the selected combo, doing nothing when there is
        // none.
        tariffAdapter = TariffAdapter(
            TariffSelectedFunction(this),
            OpenSyveViaFunction(this),
            SelectedTariffReadyFunction(this),
            { option -> viewModel.selectOption(option) },
            { condition -> purposeClickCallback(condition) },
            { viewModel.getSelectedCombo()?.let { openSyveViaFragment(it) } },
        )
        binding.detailSection.itemList.adapter = tariffAdapter
        // Each button gets its own LongRef with the same 600 ms value.
        binding.statusSection.closeButton.setOnClickListener(ThrottledBackClickListener(Ref.LongRef(), 600L, this))
        binding.statusSection.actionButton.setOnClickListener(ThrottledHideKeyboardClickListener(Ref.LongRef(), 600L, this))
        binding.statusSection.menuButton.setOnClickListener(ThrottledRefreshClickListener(Ref.LongRef(), 600L, this))
        binding.footerSection.root.setOnClickListener(ThrottledOpenSelectedTariffClickListener(Ref.LongRef(), 600L, this))
        addBackPressedCallback { navigateBack() }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { CollectTariffsFlow(viewModel, this@TariffsFragment).invoke() }
                launch { CollectTariffsFlow2(viewModel, this@TariffsFragment) }
                launch { CollectHeaderFlow(viewModel, this@TariffsFragment).invoke() }
                launch { CollectSelectionFlow(viewModel, this@TariffsFragment).invoke() }
                launch { CollectErrorFlow(viewModel, this@TariffsFragment).invoke() }
                launch { CollectLoadingFlow(viewModel, this@TariffsFragment).invoke() }
                launch { CollectNavigationFlow(viewModel, this@TariffsFragment).invoke() }
                launch { LoadOnDispatcher(this@TariffsFragment).invoke() }
                launch { DelayedPaddingPost(binding.detailSection, binding, this@TariffsFragment).invoke() }
            }
        }
    }

    override fun onDestroyView() {
        tariffAdapter = null
        bottomSheetBehavior = null
        super.onDestroyView()
    }

    fun setupTabs(tabs: List<*>) {
        val binding = binding ?: return
        val chips = binding.detailSection.chipRow
        chips.removeAllViews()
        // Unlike the per-button refs above, this single LongRef is shared by every tab in the row.
        val lastClick = Ref.LongRef()
        tabs.filterIsInstance<TariffTabModel>().forEachIndexed { index, tab ->
            val tabView = TextView(chips.context)
            tabView.text = tab.tabName
            tabView.setOnClickListener(TariffTabClickListener(lastClick, 600L, this, index, tabs, tab))
            chips.addView(tabView)
        }
        binding.detailSection.tabsScroll.isVisible = tabs.isNotEmpty()
        // A stored index outside the new list selects tab 0 without scrolling: for example -1 on
        // the first call, or 3 after the list shrinks to 2 tabs. An empty list keeps the old
        // index.
        if (selectedTabIndex !in tabs.indices && tabs.isNotEmpty()) selectTab(0, false, tabs)
    }

    fun selectTab(index: Int, scroll: Boolean, tabs: List<*>) {
        val binding = binding ?: return
        selectedTabIndex = index
        val chips = binding.detailSection.chipRow
        // At most one chip is marked selected; an index past the last chip marks none but is still
        // stored.
        for (i in 0 until chips.childCount) chips.getChildAt(i).isSelected = i == index
        if (scroll) binding.detailSection.itemList.smoothScrollToPosition(0)
    }

    fun submitTariffsData(list: List<Any>) {
        // Only TariffItem entries reach the adapter. The shimmer hides on any list, even an empty
        // one.
        tariffAdapter?.submitList(list.filterIsInstance<TariffItem>())
        binding?.statusSection?.shimmer?.isVisible = false
    }

    fun setAddresses(addresses: List<Any>) {
        val header = binding?.headerSection ?: return
        val list = addresses.filterIsInstance<AddressModel>()
        header.pickUpAddressTextView.text = list.firstOrNull()?.address
        // The drop-off is the last address after the pickup, and a single address clears it. For
        // pickup, A, B, C the drop-off is C and the counter shows 2; with two addresses the
        // counter reads 0 but is hidden.
        header.dropOffAddressTextView.text = list.drop(1).lastOrNull()?.address
        header.stopCountsTextView.isVisible = list.size > 2
        header.stopCountsTextView.text = (list.size - 2).toString()
    }

    fun setSelectedPayment(method: PaymentMethod?) {
        binding?.statusSection?.subtitle?.text = method?.name
    }

    fun handleRouteModel(model: DateTime?) {
        // The date is ignored; any call refreshes the order.
        viewModel.refreshOrder()
    }

    fun setRequestButtonState(state: RequestButtonState) {
        val button = binding?.statusSection?.actionButton ?: return
        // Only ENABLED enables the button. LOADING also shows the shimmer, while DISABLED leaves
        // it hidden.
        button.isEnabled = state == RequestButtonState.ENABLED
        binding?.statusSection?.shimmer?.isVisible = state == RequestButtonState.LOADING
    }

    fun setStickyTariffInfo(combo: TariffItem.TariffCombo) {
        val footer = binding?.footerSection ?: return
        footer.tariffTextView.text = combo.name
    }

    fun tariffSelected(combo: TariffItem.TariffCombo) {
        viewModel.selectTariffCombo(combo)
        setStickyTariffInfo(combo)
    }

    fun selectedTariffReadyCallback(view: View, combo: TariffItem.TariffCombo) {
        // The view and combo are unused; the list only scrolls back to its top.
        binding?.detailSection?.itemList?.smoothScrollToPosition(0)
    }

    fun purposeClickCallback(condition: ConditionModel) {
        // Restrictions are requested before the purpose list opens, and a missing id is sent as an
        // empty string.
        viewModel.loadRestrictions(condition.restrictionId.orEmpty())
        replaceFragmentWhenResumed(PurposeReasonListBottomSheetFragment.newInstance(), ResourceIds.fragmentContainer)
    }

    fun openSyveViaFragment(combo: TariffItem.TariffCombo) {
        // Selected first, so it is the view model's current combo when SyveVia opens.
        viewModel.selectTariffCombo(combo)
        replaceFragmentWhenResumed(SyveViaFragment(), ResourceIds.fragmentContainer)
    }

    fun navigateBack() = popFragmentsOrFinish()

    fun refreshTariffs() {
        binding?.statusSection?.shimmer?.isVisible = true
        viewModel.reloadTariffState()
    }

    fun showTariffs(show: Boolean) {
        bottomSheetBehavior?.state = if (show) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_COLLAPSED
    }

    fun toggleTariffs() {
        // Any state other than expanded counts as hidden, so a half-expanded or dragging sheet is
        // expanded.
        showTariffs(bottomSheetBehavior?.state != BottomSheetBehavior.STATE_EXPANDED)
    }

    fun changeTariffsVisibility() {
        binding?.detailSection?.itemList?.let { it.isVisible = !it.isVisible }
    }

    companion object {
        fun newInstance() = TariffsFragment()

        fun getOrderViewModel(fragment: TariffsFragment) = fragment.viewModel

        fun setupTabs(fragment: TariffsFragment, tabs: List<*>, continuation: Continuation<Unit>): Any? {
            fragment.setupTabs(tabs)
            return Unit
        }

        fun setRequestButtonState(fragment: TariffsFragment, state: RequestButtonState, continuation: Continuation<Unit>): Any? {
            fragment.setRequestButtonState(state)
            return Unit
        }

        /**
         * The combo is not read; only the flag is cleared and the adapter is told the selection
         * changed.
         */
        fun resetSelection(fragment: TariffsFragment, combo: TariffItem.TariffCombo?) {
            fragment.isTabClicked = false
            fragment.tariffAdapter?.notifySelectedChanged()
        }
    }
}
