package am.quanoza.main.presentation.main.tariffs.syvevia

import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isGone
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.addRepeatingJob
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import app.ui.binding.DetailScreenBinding
import app.map.EventHub
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import tariff2.TariffItem.TariffCombo
import tariff2.TariffOptionModel

class SyveViaFragment : Fragment(R.layout.detail_screen) {
    private val binding by viewBinding(DetailScreenBinding::bind)
    private val viewModel by activityViewModels<TariffsViewModel>()
    private var tariffCombo: TariffCombo? = null
    var onAddressSelected: ((TariffCombo?) -> Unit)? = null
    private var onBackPressed: (() -> Unit)? = null
    /**
     * The adapter and the touch helper refer to each other, and both being lazy breaks the cycle:
     * the drag callback only reads the helper when a drag starts, after the adapter already
     * exists.
     */
    private val onAddressAdapter by lazy {
        AddAddressAdapter(
            scheme = Color.BLUE,
            onAddressListChanged = ::updateAddressList,
            onStartDrag = { holder -> addressItemTouchHelper.startDrag(holder) },
        )
    }
    private val addressItemTouchHelper by lazy {
        ItemTouchHelper(
            AddressItemTouchHelperCallback(
                adapter = onAddressAdapter,
            ),
        )
    }

    fun setAddressListChangeListener(listener: (TariffCombo?) -> Unit) {
        onAddressSelected = listener
    }

    fun setOnBackPressedListener(listener: () -> Unit) {
        onBackPressed = listener
    }

    /**
     * This stores the combo but leaves the adapter alone. The list overload below does the
     * opposite and never touches the combo.
     */
    fun setAddressList(tariffCombo: TariffCombo?) {
        this.tariffCombo = tariffCombo
    }

    fun setAddressList(newAddressList: List<AddressItem>) {
        this.onAddressAdapter.submitList(newAddressList)
    }

    /**
     * If no combo has been set, the edited list is dropped and no listener is called.
     */
    private fun updateAddressList(newAddressList: List<AddressItem>) {
        tariffCombo?.let { notNullTariffCombo ->
            val updatedTariffCombo =
                notNullTariffCombo.copy(addresses = newAddressList)

            // The combo must be assigned before the callback so the listener gets the copy holding
            // the new addresses.
            this.tariffCombo = updatedTariffCombo
            onAddressSelected?.invoke(tariffCombo)
        }
    }

    private fun navigateBack() {
        requireActivity().currentFocus?.hideKeyboard()
        binding.addAddressContainer.apply {
            // Slides the container down by its own height over 150 ms. Clearing the list and
            // removing the views waits until it is off screen.
            animate()
                .translationY(measuredHeight.toFloat())
                .setDuration(150L)
                .withEndAction {
                    onBackPressed?.invoke()
                    onAddressAdapter.submitList(emptyList())
                    removeAllViews()
                    return@withEndAction
                }
                .start()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The collectors run only while the view is at least STARTED and are restarted on each
        // return to it. Each gets its own coroutine so one collector never blocks another.
        viewLifecycleOwner.addRepeatingJob(Lifecycle.State.STARTED) {
            launch { collectState() }
            launch { collectEvents() }
            launch { collectSelectedTariffPayment() }
            launch { collectHubEvents() }
            launch { collectSelectedTariffPaymentChange() }
        }
        initBinding()
    }

    private fun initBinding() {
        with(binding) {
            ivBack.setOnClickListener {
                navigateBack()
            }
        }
    }

    private fun navigateToAddAddress(addresses: List<AddressItem>) {
        with(binding) {
            val transitionSet = TransitionSet().apply {
                addTransition(Fade())
                addTransition(Slide(Gravity.BOTTOM))
                setDuration(150L)
            }

            // Begin the transition
            TransitionManager.beginDelayedTransition(addAddressContainer, transitionSet)

            addAddressContainer.animate()
                .translationY(0f)
                .withEndAction {
                    // The null adapter marks the first run. Later calls still animate, but they do
                    // not resubmit the list or attach a second touch helper.
                    if (addressList.adapter == null) {
                        onAddressAdapter.submitList(addresses, animate = true)
                        addressItemTouchHelper.attachToRecyclerView(addressList)
                        addressList.adapter = this@SyveViaFragment.onAddressAdapter
                        addressList.itemAnimator = DefaultItemAnimator()
                    }
                    // A new listener with a fresh zero timestamp is installed on every call, so
                    // the debounce window starts over each time state is emitted.
                    binding.add.setOnClickListener(
                        DebouncedClickListener(
                            lastClickTime = Ref.LongRef(),
                            interval = 1_000L,
                            fragment = this@SyveViaFragment,
                        ),
                    )
                }
                .setDuration(150L)
                .start()

            type.setOnClickListener {
                binding.map.cancelJob()
                map.addGeoPoints(listOf<GeoPoint>())
                map.requestFocus()
            }
        }
    }

    private fun updateTariffUi() {
        with(binding) {
            tariffCombo?.tariff?.let { tariff ->
                tvTariffTitle.text = tariff.details.title
                tvTariffDescription.text = tariff.details.description
                tvTimeCost.text = tariff.timeRate
                tvDistanceCost.text = tariff.distanceRate
                tvTimeCostFree.text = tariff.freeTimeRate
                tvDistanceCostFree.text = tariff.freeDistanceRate
                // This only hides the cell. The combo branch below sets its visibility again
                // either way.
                if (tariff.needRequestOnMap) {
                    binding.type.cell.isGone = true
                }
                if (tariff.needCreateCombo) {
                    binding.passenger.inputField.isEnabled = false
                    binding.phone.inputField.isEnabled = false
                    // The preselected index is applied only when the spinner's adapter is a
                    // SpinnerAdapter; otherwise it is skipped.
                    tariff.preselectedComboOption?.let { index ->
                        (
                            binding.type.spinner.adapter as? SpinnerAdapter
                                ?: return@let
                        ).selectItem(index)
                    }
                    binding.type.cell.visibility = VISIBLE
                    binding.passenger.cell.visibility = GONE
                } else {
                    binding.passenger.inputField.isEnabled = true
                    binding.phone.inputField.isEnabled = true
                    binding.type.cell.visibility = GONE
                    binding.passenger.cell.visibility = VISIBLE
                }
                // Only a non-null empty list disables the sum. A null list takes the enabled
                // branch.
                if (tariff.addresses?.isEmpty() == true) {
                    sum.isEnabled = false
                    bottomGradientOverlay.isGone = true
                } else {
                    sum.isEnabled = true
                    bottomGradientOverlay.isGone = false
                }
                viewModel.selectedTariff = tariff
            }
            sum.text = buildString {
                append(tariffCombo?.price)
                append(" ")
                append(viewModel.selectedTariffCurrency?.name)
            }
        }
    }

    private suspend fun collectState() {
        // This runs on every state. It rebuilds the tariff UI, reruns the add-address transition
        // and replaces the promo watcher so it edits this state's tariff.
        viewModel.state.collectLatest { tariffInfo ->
            binding.setPassengerList(tariffInfo.passengers)
            onAddressAdapter.updateCurrencyName(tariffInfo.selectedTariffCurrency.name)
            updateTariffUi()

            navigateToAddAddress(tariffCombo?.addresses ?: emptyList())

            binding.promocode.setPromocodeTextWatcher { promoCode: String ->
                tariffInfo.selectedTariff?.let { notNullTariff ->
                    notNullTariff.copy(
                        details = notNullTariff.details.copy(promoCode = promoCode),
                    )
                }?.also {
                    this.viewModel.selectTariff(tariff = it)
                }
                Unit
            }
        }
    }

    private suspend fun collectEvents() {
        viewModel.requestButtonState.collectLatest { state ->
            binding.setRequestButtonState(state)
        }
    }

    private suspend fun collectSelectedTariffPayment() {
        viewModel.selectedPayment.collectLatest { selectedPayment ->
            selectedPayment?.let { payment ->
                binding.setSelectedPayment(paymentTypeModel = payment)
            }
            binding.payment.updatePaymentMethodDescription(
                groupView = binding.root as ViewGroup,
                stringResId = when (selectedPayment) {
                    PAYMENT_TYPE_CASH.id -> R.string.payment_type_cash
                    PAYMENT_TYPE_CARD.id -> R.string.payment_type_card
                    PAYMENT_TYPE_PHONE.id -> R.string.payment_type_phone
                    PAYMENT_TYPE_VIP_ORDER.id -> R.string.payment_type_vip_order
                    else -> R.string.payment_type_none
                },
            )
        }
    }

    private suspend fun collectHubEvents() {
        // Any hub event triggers a refresh; the payload is ignored.
        EventHub.events.collectLatest {
            updateTariffUi()
        }
    }

    private suspend fun collectSelectedTariffPaymentChange() {
        viewModel.payments.collectLatest { paymentTypeList ->
            this.binding.payment.showPaymentDialog(
                payments = paymentTypeList,
                paymentMapIcons = PaymentTypeModel.getPaymentMapIcons(),
            ) { selectedPayment: PaymentTypeModel ->
                viewModel.setSelectedPayment(selectedPayment)
                this.viewModel.setSelectedPayment(selectedPayment)
            }
        }
    }

    private class DebouncedClickListener(
        private val lastClickTime: Ref.LongRef,
        private val interval: Long,
        private val fragment: SyveViaFragment,
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            // elapsedRealtime is monotonic, so wall-clock changes cannot shorten or stretch the
            // window.
            val currentTime = SystemClock.elapsedRealtime()
            // Only accepted clicks move the timestamp. With a 1000 ms interval, taps at 0, 400 and
            // 1100 ms run the first and the third.
            if (currentTime - lastClickTime.element < interval) {
                return
            }
            lastClickTime.element = currentTime
            fragment.updateAddressList(emptyList())
        }
    }

    private class OptionClickListener(
        private val view: TextView,
        private val option: TariffOptionModel,
        private val fragment: SyveViaFragment,
        private val options: List<TariffOptionModel>,
        private val binding: DetailScreenBinding,
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            // The view's toggled state decides the option's new state.
            view.isSelected = !view.isSelected
            val isSelected = view.isSelected
            option.isSelected = isSelected

            fragment.viewModel.onOptionChanged(option)

            // Update UI for all options in the group
            option.applyGroupSelection(options)
            // Child views of tags are matched to options by index, so they must be in the same
            // order and at least as many.
            options.forEachIndexed { index, tariffOption ->
                val optionView = binding.tags.getChildAt(index)
                optionView.isEnabled = tariffOption.isEnabled
                optionView.alpha = if (optionView.isEnabled) 1f else 0.4f
            }
            // Without a combo, the option and view updates above still happen, but no listener is
            // notified.
            fragment.onAddressSelected?.invoke(fragment.tariffCombo ?: return)
        }
    }
}
