/*
 * Shows one tariff combo's details and wires its controls to the activity-scoped OrderViewModel
 * and a fragment-scoped TariffViewModel. onViewCreated takes the view model's selected combo,
 * attaches click listeners and a stop list, then collects tariffs, submit state, payment method,
 * hub events and addresses while the view is at least STARTED. Route changes, whether from
 * dragging stops or from the route editor, go through setRoute back to setAddresses. The
 * companion's pending field mirrors the combo set by setTariffCombo until onDestroyView clears it,
 * and pendingSelection reads it.
 */
package am.quanoza.main.presentation.main.tariffs.syvevia

import am.quanoza.main.presentation.addresses.OrderAddressesFragment
import am.quanoza.main.presentation.main.tariffs.RequestButtonState
import am.quanoza.main.presentation.main.tariffs.ScheduleOrderBottomSheetFragment
import am.quanoza.main.presentation.main.tariffs.purpose.PurposeReasonListBottomSheetFragment
import am.quanoza.main.presentation.payment.choosepayment.ChoosePaymentBottomSheetDialog
import am.quanoza.main.shared.base.BaseFragment
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import app.address.chooser.AddressModel
import app.address.chooser.LocationModel
import app.fragment.transition.loadImageModel
import app.fragment.transition.popFragmentsOrFinish
import app.fragment.transition.replaceFragmentWhenResumed
import app.fragment.transition.setHtmlText
import app.map.EventHub
import app.order3.OrderViewModel
import app.payment.model2.PaymentMethod
import app.resources.ResourceIds
import app.swipe.AdapterSwipeCallback
import app.tariff.TariffViewModel
import app.ui.binding.DetailScreenBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import order.model.OrderAddressModel
import org.joda.time.DateTime
import tariff.ConditionRequirement
import tariff2.ConditionModel
import tariff2.TariffItem.TariffCombo
import tariff2.TariffOptionModel

/**
 * Details of the selected tariff: image, name, description, price, option tags, conditions,
 * preorder time, payment and the order button. The collectors and listeners of this package drive
 * it from the activity's OrderViewModel.
 */
@AndroidEntryPoint(BaseFragment::class)
class SyveViaFragment : Hilt_SyveViaFragment<DetailScreenBinding>(BindingInflater), SyveViaAdapter.SyveViaListener {
    /**
     * activityViewModels scopes this to the host activity, so it outlives this fragment's view and
     * is the same instance for any fragment of that activity that uses activityViewModels.
     */
    private val viewModel: OrderViewModel by activityViewModels()
    /**
     * Scoped to this fragment; onTariffComboChanged asks it to fetch the held combo by comboId.
     */
    private val tariffViewModel: TariffViewModel by viewModels()
    /**
     * Written only through setTariffCombo; stays null until the view model reports a selected
     * combo.
     */
    private var tariffCombo: TariffCombo? = null

    fun tariffsViewModelOf() = viewModel

    fun tariffViewModelOf() = tariffViewModel

    fun tariffComboOf() = tariffCombo

    /**
     * Keeps the instance field and the companion's pending equal. It does not redraw anything;
     * onTariffComboChanged does that.
     */
    fun setTariffCombo(combo: TariffCombo) {
        tariffCombo = combo
        pending = combo
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a binding, nothing below is wired.
        val binding = binding ?: return
        // A null selected combo leaves tariffCombo and pending as they were.
        viewModel.getSelectedCombo()?.let(::setTariffCombo)
        binding.header.closeButton.setOnClickListener { popFragmentsOrFinish() }
        // Each control gets its own Ref.LongRef. The condition tags in onTariffConditionsChanged
        // instead share a single one.
        binding.header.menuButton.setOnClickListener(ActionClickListener(Ref.LongRef(), 600L, this))
        binding.header.actionButton.setOnClickListener(ConfirmClickListener(Ref.LongRef(), 600L, this))
        binding.toggle.setOnClickListener(ToggleClickListener(Ref.LongRef(), 600L, this))
        binding.footer.setOnClickListener(SecondaryClickListener(Ref.LongRef(), 600L, this))
        binding.hint.setOnClickListener(FareInfoClickListener(Ref.LongRef(), 600L, this))
        binding.note.setOnClickListener(DebouncedPromoClickListener(Ref.LongRef(), 600L, this))
        // The route's stops: dragged into another order, or tapped to edit the route.
        val stops = SyveViaAdapter(this, false)
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        binding.list.adapter = stops
        // The helper is both attached to the list and stored on the adapter, so the adapter can
        // reach it.
        stops.itemTouchHelper = ItemTouchHelper(AdapterSwipeCallback(binding.list, stops)).apply { attachToRecyclerView(binding.list) }
        viewLifecycleOwner.lifecycleScope.launch {
            // Cancels these collectors when the view drops below STARTED and relaunches them on
            // return. Through collectLatest, a newer value cancels an unfinished handler for the
            // older one.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.tariffsFlow.collectLatest(LoadPaymentsCoroutine(this@SyveViaFragment, binding)) }
                launch { viewModel.submitStateFlow.collectLatest(SetRequestButtonStateFunction(this@SyveViaFragment)) }
                // A null payment method leaves the footer text unchanged.
                launch { viewModel.paymentMethodFlow.filterNotNull().collectLatest(SetSelectedPaymentFunction(this@SyveViaFragment)) }
                launch { EventHub.eventFlow.collectLatest(CancelJobCoroutine(this@SyveViaFragment)) }
                launch {
                    // Routes with fewer than two addresses leave the list as it is. A route of 3
                    // addresses becomes 4 items, the last an empty OrderAddressModel, and
                    // assignStopTypes runs on that list before submitList.
                    viewModel.addressesFlow.collectLatest { route ->
                        if (route.size >= 2) stops.submitList((route.map(::stopOf) + OrderAddressModel()).also(stops::assignStopTypes))
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // Cleared before super, so pendingSelection returns null once the view is gone; the
        // instance's tariffCombo is kept.
        pending = null
        super.onDestroyView()
    }

    override fun onStopsReordered(items: MutableList<OrderAddressModel>) = setRoute(items)

    /** The located stops become the order's route; the selected combo is asked for again with it. */
    private fun setRoute(items: List<OrderAddressModel>) {
        // Stops without a locationModel are dropped, which is why the !! reads cannot see null.
        // For example, 3 stops with the last unlocated become a 2-address route. A null address
        // becomes an empty string, and coordinates are passed lng then lat, the reverse of
        // stopOf's LocationModel(lat, lng).
        viewModel.setAddresses(items.filter { it.locationModel != null }.map {
            AddressModel(it.address.orEmpty(), it.locationModel!!.lng, it.locationModel!!.lat, it.phoneNumber, it.entrance, it.floor, it.apartment, it.note)
        })
    }

    override fun onStopClicked(item: OrderAddressModel) = openRouteEditor()

    override fun onAddressClicked(item: OrderAddressModel) = openRouteEditor()

    /** The route editor with the whole route; what it hands back is the order's route. */
    private fun openRouteEditor() {
        val editor = OrderAddressesFragment.newInstance(isEditableMode = true, canAddAddressDetails = true, canChangePickup = true)
        // The editor starts from the flow's current route, without the trailing empty item the
        // list adds.
        editor.updateAddresses(viewModel.addressesFlow.value.map(::stopOf))
        // Whatever list the editor returns goes through the same filtering as a drag reorder.
        editor.addressesCallback = ::setRoute
        replaceFragmentWhenResumed(editor, ResourceIds.fragmentContainer)
    }

    /**
     * Inverse of the mapping in setRoute. Route fields are copied by name, so the order of
     * arguments differs between the two constructors.
     */
    private fun stopOf(address: AddressModel) = OrderAddressModel(LocationModel(address.lat, address.lng), address.address,
        address.apartment, address.entrance, address.floor, address.phoneNumber, address.note)

    fun onPromoToggled(isChecked: Boolean) {
        binding?.date?.isVisible = isChecked
    }

    fun onPurposeToggled(isSelected: Boolean) {
        binding?.status?.isVisible = isSelected
    }

    fun onTariffConditionsChanged(combo: TariffCombo) {
        // Tags are rebuilt from scratch on each call. Null conditions leave the container empty.
        val container = binding?.tagsContainer ?: return
        container.removeAllViews()
        val lastClick = Ref.LongRef()
        combo.conditions.orEmpty().forEach { condition ->
            val view = TextView(container.context)
            view.setHtmlText(condition.message)
            // All tags share lastClick, unlike the per-control refs in onViewCreated.
            view.setOnClickListener(SelectPaymentClickListener(lastClick, 600L, this, condition))
            container.addView(view)
        }
    }

    fun onTariffComboChanged() {
        // Needs both a held combo and a live view; otherwise nothing is redrawn or fetched.
        val combo = tariffCombo ?: return
        val binding = binding ?: return
        binding.header.title.text = combo.name
        binding.subtitle.text = combo.description
        binding.label.text = combo.price
        binding.caption.text = combo.seatsCount
        binding.cover.loadImageModel(combo.detailsImageModel)
        binding.tags.removeAllViews()
        // Tag i is built from option i. Each listener holds this same list, and
        // OptionClickListener relies on that index match.
        combo.optionalOptions.forEach { option ->
            val view = TextView(binding.tags.context)
            view.text = option.name
            view.isSelected = option.isSelected
            view.isEnabled = option.isEnabled
            view.setOnClickListener(OptionClickListener(view, option, this, combo.optionalOptions, binding))
            binding.tags.addView(view)
        }
        tariffViewModel.fetchTariff(combo.comboId)
    }

    fun onTariffConditionsUpdate(combo: TariffCombo) {
        val binding = binding ?: return
        // Visible only when preorderModel exists and isEnabled is true; a null model hides the
        // toggle.
        binding.toggle.isVisible = combo.preorderModel?.isEnabled == true
        binding.toggle.isChecked = combo.isPreorderTimeChosen
        // A null date sets null text.
        binding.date.text = viewModel.dateFlow.value?.toString("dd.MM HH:mm")
    }

    fun onPreorderOptionsClick() {
        // An unchecked toggle clears the preorder date instead of opening the picker. A checked
        // toggle with no preorderModel does nothing.
        if (binding?.toggle?.isChecked != true) return onPreorderFlagChanged(null)
        val model = tariffCombo?.preorderModel ?: return
        // The sheet starts from the current date, and the time chosen there is sent to
        // setPreorderDate.
        ScheduleOrderBottomSheetFragment.show(childFragmentManager, viewModel.dateFlow.value, model.cancelLockIntervalMinutes)
            .onTimeSelected = ::onPreorderFlagChanged
    }

    fun onPreorderFlagChanged(date: DateTime?) {
        viewModel.setPreorderDate(date)
    }

    fun onPreorderRefresh() {
        viewModel.refreshOrder()
    }

    fun onPaymentPickerClick() {
        // Without payment settings, no picker opens.
        val settings = viewModel.paymentSettings ?: return
        ChoosePaymentBottomSheetDialog.newInstance(true, true).apply {
            configure(
                profilesWithPayments = settings,
                selectedPaymentId = viewModel.paymentMethodFlow.value?.paymentId,
                paymentRepository = viewModel.paymentRepository,
                paymentSelectedCallback = viewModel::setPaymentMethod,
                browserClosedCallback = viewModel::refreshOrder,
            )
        }.show(childFragmentManager, ChoosePaymentBottomSheetDialog::class.java.simpleName)
    }

    fun onConditionActionClick(condition: ConditionModel) {
        // Payment and Preorder reuse the existing handlers. Purpose loads restrictions for the id,
        // with null becoming empty, before opening the reason list. Every other requirement is
        // ignored.
        when (condition.conditionRequirement) {
            ConditionRequirement.Payment -> onPaymentPickerClick()
            ConditionRequirement.Preorder -> onPreorderOptionsClick()
            ConditionRequirement.Purpose -> {
                viewModel.loadRestrictions(condition.restrictionId.orEmpty())
                replaceFragmentWhenResumed(PurposeReasonListBottomSheetFragment.newInstance(), ResourceIds.fragmentContainer)
            }
            else -> Unit
        }
    }

    fun setRequestButtonState(state: RequestButtonState) {
        val header = binding?.header ?: return
        // Only ENABLED enables the button and only LOADING shows the shimmer, so any other state
        // leaves the button disabled with no shimmer.
        header.actionButton.isEnabled = state == RequestButtonState.ENABLED
        header.shimmer.isVisible = state == RequestButtonState.LOADING
    }

    fun setSelectedPayment(payment: PaymentMethod) {
        binding?.footer?.text = payment.name
    }

    private class OptionClickListener(
        private val view: TextView,
        private val option: TariffOptionModel,
        private val fragment: SyveViaFragment,
        private val options: List<TariffOptionModel>,
        private val binding: DetailScreenBinding,
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            // Flips the tapped tag, copies the new state into the option and reports it to the
            // view model. The group rule then runs on the whole list, and each tag is re-read by
            // index, with disabled tags dimmed to 0.4 alpha.
            view.isSelected = !view.isSelected
            val isSelected = view.isSelected
            option.isSelected = isSelected

            fragment.viewModel.selectOption(option)

            // Update UI for all options in the group
            option.applyGroupSelection(options)
            options.forEachIndexed { index, tariffOption ->
                val optionView = binding.tags.getChildAt(index)
                optionView.isEnabled = tariffOption.isEnabled
                optionView.alpha = if (optionView.isEnabled) 1f else 0.4f
            }
        }
    }

    companion object {
        /** The combo the open details screen holds; null while no details screen is shown. */
        private var pending: TariffCombo? = null

        /**
         * Returns the combo of the details screen whose view exists, or null.
         */
        fun pendingSelection() = pending
    }
}
