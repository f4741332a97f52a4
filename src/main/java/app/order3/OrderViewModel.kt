/*
 * Holds the state of an order screen and turns user edits into tariff state requests and order
 * submissions. Edits to addresses, combo, options, payment method, comment, date or schedule
 * update private fields or state flows and then call requestTariffState. That method builds a
 * request from the current values and pushes it into a shared flow debounced by 300 ms, and
 * applyTariffState copies each accepted response back into the flows. Full reloads by pick-up
 * address or by product id go straight to the repository. submitOrder picks createPreorder or
 * createOrder by whether a preorder date is set, and both clear the state after an order is
 * returned.
 */
package app.order3

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import analytics.Analytics
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.PaymentApi2
import am.quanoza.main.presentation.main.tariffs.RequestButtonState
import app.address.chooser.AddressModel
import app.api.ValueMapper
import app.map2.Segment
import app.model.addresses.AddressRequestModel
import app.model.addresses.LocationRequestModel
import app.preorder.CreatePreorderRequestModel
import tariff.model2.SelectedRequestModel
import tariff.model2.TariffStateByProductIdRequestModel
import tariff.model2.TariffStateRequestModel
import order.OrderEvent
import app.order.data.OrderRepository
import app.order.model.RequestOrderErrorResponseModel
import app.order.model.RequestOrderErrorStatus
import app.order.request.CreateOrderRequestModel
import app.payment.model2.PaymentMethod
import app.payment.model2.PaymentSettings
import resource.Resource
import app.session3.AppPreferences
import tariff2.StateModel
import tariff2.TariffItem
import tariff2.TariffOptionModel
import tariff2.TariffStateModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * Hilt-injected view model. The ValueMapper dependency supplies all tariff data through create,
 * wrap, findByKey and findByName, and the repository and payment API are used as given.
 */
@HiltViewModel
class OrderViewModel @Inject constructor(
    private val orderRepository: OrderRepository,
    private val tariffRepository: ValueMapper,
    val paymentRepository: PaymentApi2,
) : ViewModel() {

    /**
     * Each private mutable flow is written only inside this class and exposed read-only through
     * the property below it; applyTariffState refills most of them from a single response.
     */
    private val promoState = MutableStateFlow("")
    val promoFlow: StateFlow<String> = promoState
    private val tariffsState = MutableStateFlow(listOf<TariffItem>())
    val tariffsFlow: StateFlow<List<TariffItem>> = tariffsState
    private val tabsState = MutableStateFlow(listOf<Any>())
    val tabsFlow: StateFlow<List<Any>> = tabsState
    private val dateState = MutableStateFlow<DateTime?>(null)
    val dateFlow: StateFlow<DateTime?> = dateState
    private val restrictionsState = MutableStateFlow<List<Any>?>(null)
    val restrictionsFlow: StateFlow<List<Any>?> = restrictionsState
    private val createdOrderState = MutableStateFlow<Any?>(null)
    val createdOrderFlow: StateFlow<Any?> = createdOrderState
    private val fareChangedState = MutableStateFlow<OrderEvent?>(null)
    val fareChangedFlow: StateFlow<OrderEvent?> = fareChangedState
    private val segmentState = MutableStateFlow<Segment?>(null)
    val segmentFlow: StateFlow<Segment?> = segmentState
    var paymentSettings: PaymentSettings? = null
        private set
    var orderInfo: StateModel? = null
        private set
    private var stateId = ""
    private var isActive = true
    /**
     * Decides how changePickUpAddress reacts: a full reload, a blocked call while a product-id
     * load is running, or an in-place edit of the first address.
     */
    var state = ScreenState.MAIN_STATE
        private set
    /**
     * Starts at LOADING, and every tariff load emits LOADING, AVAILABLE or UNAVAILABLE.
     */
    private val loadingState =
        MutableStateFlow(OrderAvailabilityState.LOADING)
    val loadingFlow: StateFlow<OrderAvailabilityState> = loadingState
    /**
     * Starts at LOADING so the submit button stays inactive until updateSubmitState has judged a
     * loaded state.
     */
    private val submitState = MutableStateFlow(RequestButtonState.LOADING)
    val submitStateFlow: StateFlow<RequestButtonState> = submitState
    private val paymentMethodState = MutableStateFlow<PaymentMethod?>(null)
    val paymentMethodFlow: StateFlow<PaymentMethod?> = paymentMethodState
    private val addressesState = MutableStateFlow(listOf<AddressModel>())
    val addressesFlow: StateFlow<List<AddressModel>> = addressesState
    val routeLocations = MutableStateFlow<List<app.address.chooser.LocationModel>?>(null) // read by HomeFragment; nothing sets it yet
    private var comment = ""
    private var preorder = false
    private var scheduledTime: Long? = null

    // Set while a newer tariff state request is waiting, so stale results are skipped
    @Volatile
    private var restoring = false
    /**
     * Has no replay, so a request emitted before the collector in init subscribes is dropped.
     */
    private val tariffStateRequests = MutableSharedFlow<TariffStateRequestModel>()

    init {
        viewModelScope.launch(Dispatchers.IO) {
            // The debounce keeps only the last request of any burst closer together than 300 ms;
            // setPaymentMethod, for example, requests twice and yields one load. collectLatest
            // cancels a running load when a newer request passes the debounce.
            tariffStateRequests.debounce(300L).collectLatest {
                loadTariffState(it)
            }
        }
    }

    /**
     * Converts screen addresses into request addresses. The flag decides whether phone, entrance,
     * floor, apartment and note are sent or only coordinates and address text.
     */
    private fun mapAddresses(
        addresses: List<AddressModel>,
        withAddressDetails: Boolean,
    ): List<AddressRequestModel> {
        if (!withAddressDetails) {
            return addresses.map {
                AddressRequestModel(
                    location = LocationRequestModel(lat = it.lat, lng = it.lng),
                    address = it.address,
                )
            }
        }
        return addresses.map {
            AddressRequestModel(
                location = LocationRequestModel(lat = it.lat, lng = it.lng),
                address = it.address,
                mobile = it.phoneNumber,
                entrance = it.entrance,
                floor = it.floor,
                apartment = it.apartment,
                note = it.note,
            )
        }
    }

    private fun getFormattedDate(): String? {
        // Shifts the chosen date to UTC and formats it without a zone suffix or milliseconds, so a
        // local time three hours ahead of UTC is sent three hours earlier; the result is null when
        // no date is chosen.
        return dateState.value?.withZone(DateTimeZone.UTC)?.toString("yyyy-MM-dd'T'HH:mm:ss")
    }

    /**
     * Loads a fresh tariff state built from a single address with its details, ignoring the
     * addresses, combo and options held so far.
     */
    private fun setTariffState(
        address: AddressModel,
        isSmallParking: Boolean,
        successCallback: ((AddressModel, Boolean) -> Unit)?,
    ) {

        // Set before the request so that, after a success, later pick-up changes edit the address
        // list instead of reloading again.
        updateScreenState(ScreenState.UPDATE_STATE)
        viewModelScope.launch(Dispatchers.IO) {
            loadingState.emit(OrderAvailabilityState.LOADING)
            tariffRepository.create(
                TariffStateRequestModel(
                    mapAddresses(listOf(address), true),
                    null,
                    isSmallParking,
                    null,
                    null,
                    null,
                )
            ).collect { result ->
                if (result !is Resource.Success) {
                    // On any non-success result, the screen falls back to MAIN_STATE so the next
                    // pick-up change triggers another full load.
                    updateScreenState(ScreenState.MAIN_STATE)
                    loadingState.emit(OrderAvailabilityState.UNAVAILABLE)
                    return@collect
                }
                val model = result.data
                applyTariffState(model)
                if (model != null) {
                    // The callback runs on the main thread, and only when a model was returned.
                    withContext(Dispatchers.Main) {
                        successCallback?.invoke(address, model.isPromoDisabled)
                    }
                }
            }
        }
    }

    /**
     * Clears the order fields after a created order or a disabled state; it leaves dateState,
     * tabsState, orderInfo, preorder, scheduledTime and stateId untouched.
     */
    private fun resetState() {
        updateScreenState(ScreenState.MAIN_STATE)
        promoState.value = ""
        tariffsState.value = emptyList()
        segmentState.value = null
        paymentMethodState.value = null
        addressesState.value = emptyList()
        paymentSettings = null
        // Reset here so that a pending-request mark cannot make loadTariffState drop the next
        // result.
        restoring = false
        comment = ""
    }

    /**
     * Copies one response into the flows and fields, recomputes the submit button, then publishes
     * availability.
     */
    private suspend fun applyTariffState(result: TariffStateModel?) {
        if (result == null) {
            loadingState.emit(OrderAvailabilityState.UNAVAILABLE)
            return
        }
        promoState.emit(result.eta)
        tariffsState.emit(result.adapterData)
        tabsState.emit(result.tabsData)
        segmentState.emit(result.routeData)
        addressesState.emit(result.addresses)
        paymentMethodState.emit(result.selectedPaymentModel)
        dateState.emit(result.preorderSelectedDateTime)
        paymentSettings = result.paymentsData
        orderInfo = result.stateModel
        comment = result.note
        preorder = result.isPromoDisabled
        stateId = result.currency
        scheduledTime = result.purposeId
        // Runs after the payment method and addresses are emitted, because the coroutine it
        // launches reads them.
        updateSubmitState()
        if (!result.stateModel.isDisabled) {
            loadingState.emit(OrderAvailabilityState.AVAILABLE)
            return
        }
        // A disabled state is still applied first, then wiped by resetState, so the screen shows
        // an empty order marked UNAVAILABLE.
        resetState()
        loadingState.emit(OrderAvailabilityState.UNAVAILABLE)
    }

    enum class ScreenState {
        MAIN_STATE, UPDATE_STATE, MAIN_STATE_BY_PRODUCT_ID
    }

    private fun updateScreenState(state: ScreenState) {
        this.state = state
    }

    private fun setSubmitLoading() {
        submitState.value = RequestButtonState.LOADING
    }

    /**
     * The button is ENABLED only with a selected combo without a preorder condition, a payment
     * method and at least one address; missing any of these gives DISABLED.
     */
    private fun updateSubmitState() {
        viewModelScope.launch(Dispatchers.IO) {
            val combo = getSelectedCombo()
            val enabled = combo != null && !combo.hasPreorderCondition() &&
                    paymentMethodState.value != null && addressesState.value.isNotEmpty()
            submitState.emit(if (enabled) RequestButtonState.ENABLED else RequestButtonState.DISABLED)
        }
    }

    private fun requestTariffState() {
        // The button shows LOADING until the debounced result reaches applyTariffState, or until a
        // failed load sets it to DISABLED.
        setSubmitLoading()
        viewModelScope.launch(Dispatchers.IO) {
            val tariffCombo = getSelectedCombo()
            val date = getFormattedDate()
            val addresses = mapAddresses(addressesState.value, true)
            // Collects the selected optional options of every combo in the list, not only of the
            // selected one.
            val optionIds = tariffsState.value
                .asSequence()
                .filterIsInstance<TariffItem.TariffCombo>()
                .flatMap { it.optionalOptions }
                .mapNotNull { if (it.isSelected) it.optionId else null }
                .toList()
            val selected = SelectedRequestModel(
                paymentMethodState.value?.paymentId,
                optionIds,
                tariffCombo?.comboId,
                date,
                scheduledTime,
            )
            val request = TariffStateRequestModel(addresses, selected, null, comment, preorder, isActive)
            // Set before emitting, so a load that is already running sees the mark and drops its
            // result in favour of this newer request.
            restoring = true
            tariffStateRequests.emit(request)
        }
    }

    /**
     * A set preorder date alone decides between preorder and immediate order.
     */
    private fun preOrderMode(): Boolean = dateState.value != null

    private fun createPreorder() {
        setSubmitLoading()
        // Throws at once, on the caller's thread, if no combo is selected, before any coroutine
        // starts.
        val tariffCombo = getSelectedCombo()
            ?: throw NullPointerException("Can't create order without selected combo")
        viewModelScope.launch(Dispatchers.IO) {
            // Without a payment method the coroutine ends quietly, leaving the button in LOADING.
            val method = paymentMethodState.value ?: return@launch
            val options = tariffCombo.optionalOptions
                .filter { it.isSelected }
                .map { it.optionId }
            val permanentOptions = tariffCombo.permanentOptions.map { it.optionId }
            // Sends the selected optional options together with all permanent options of the
            // combo.
            val optionIds = options + permanentOptions
            val addresses =
                mapAddresses(
                    addressesState.value,
                    tariffCombo.canAddAddressDetails
                )
            // The promo code is sent only when the combo reports it as applicable; otherwise null.
            val promo = tariffCombo.promo?.code?.takeIf { tariffCombo.isPromoApplicable() }
            val tariffId = tariffCombo.tariffId.toInt()
            val request = CreatePreorderRequestModel(
                promo,
                tariffId,
                method.paymentId,
                method.profileId.toInt().takeIf { it != 0 },
                comment,
                AppPreferences.isDoNotDisturb,
                optionIds,
                tariffCombo.finalPrice.toDouble(),
                tariffCombo.preorderModel?.overagePrice,
                addresses,
                getFormattedDate(),
                scheduledTime,
                segmentState.value?.start,
                segmentState.value?.end,
                segmentState.value?.label,
            )
            // On success with an order, publishes it and clears the state; on success without an
            // order, only recomputes the button.
            orderRepository.createPreorder(request).collect { result ->
                if (result is Resource.Success) {
                    val order = result.data
                    if (order == null) {
                        updateSubmitState()
                    } else {
                        createdOrderState.emit(order)
                        resetState()
                    }
                } else if (result is Resource.Error || result is Resource.Loading) {
                    // Unlike createOrder, every error or Loading result refreshes the tariff
                    // state, and only FARE_CHANGED also raises the fare alert.
                    val code = ((result as? Resource.Loading<*>)?.data as? RequestOrderErrorResponseModel)?.codeModel?.errorCode
                    refreshOrder()
                    if (code == RequestOrderErrorStatus.FARE_CHANGED) {
                        fareChangedState.emit(OrderEvent.FareChanged())
                    }
                    updateSubmitState()
                    return@collect
                } else {
                    updateSubmitState()
                    return@collect
                }
                // Reached only for Success results, because every other branch returns from the
                // collect block first.
                Analytics.logEvent(
                    "order_create",
                    "destination" to (addresses.size > 1),
                    "credit_card" to (method.cardNumber != null),
                    "tariff" to tariffId,
                    "promo" to promo,
                    "comment" to comment,
                    "shared_card" to (method.profileId != 0L),
                    "with_option" to optionIds.isNotEmpty(),
                    "is_preorder" to true
                )
            }
        }
    }

    /**
     * Same flow as createPreorder but without preorder date, overage price or segment data; it
     * sends the minimum price and maps error codes more finely.
     */
    private fun createOrder() {
        setSubmitLoading()
        val tariffCombo = getSelectedCombo()
            ?: throw NullPointerException("Can't create order without selected combo")
        viewModelScope.launch(Dispatchers.IO) {
            val method = paymentMethodState.value ?: return@launch
            val options = tariffCombo.optionalOptions
                .filter { it.isSelected }
                .map { it.optionId }
            val permanentOptions = tariffCombo.permanentOptions.map { it.optionId }
            val optionIds = options + permanentOptions
            val addresses =
                mapAddresses(
                    addressesState.value,
                    tariffCombo.canAddAddressDetails
                )
            val promo = tariffCombo.promo?.code?.takeIf { tariffCombo.isPromoApplicable() }
            val tariffId = tariffCombo.tariffId.toInt()
            val request = CreateOrderRequestModel(
                promo,
                tariffId,
                method.paymentId,
                method.profileId.toInt().takeIf { it != 0 },
                comment,
                AppPreferences.isDoNotDisturb,
                optionIds,
                tariffCombo.finalPrice.toDouble(),
                tariffCombo.minPrice.toDouble(),
                addresses,
                scheduledTime,
            )
            orderRepository.createOrder(request).collect { result ->
                if (result is Resource.Success) {
                    val order = result.data
                    if (order == null) {
                        updateSubmitState()
                    } else {
                        createdOrderState.emit(order)
                        resetState()
                    }
                } else if (result is Resource.Error || result is Resource.Loading) {
                    // A null code only refreshes. Surge and fare changes also raise the fare
                    // alert. A 400 body arrives decoded as Loading.
                    when (((result as? Resource.Loading<*>)?.data as? RequestOrderErrorResponseModel)?.codeModel?.errorCode) {
                        null -> {
                            refreshOrder()
                            updateSubmitState()
                        }

                        RequestOrderErrorStatus.SURGE_ORDER, RequestOrderErrorStatus.FARE_CHANGED -> {
                            refreshOrder()
                            fareChangedState.emit(OrderEvent.FareChanged())
                            updateSubmitState()
                        }

                        else -> updateSubmitState()
                    }
                    return@collect
                } else {
                    updateSubmitState()
                    return@collect
                }
                Analytics.logEvent(
                    "order_create",
                    "destination" to (addresses.size > 1),
                    "credit_card" to (method.cardNumber != null),
                    "tariff" to tariffId,
                    "promo" to promo,
                    "comment" to comment,
                    "shared_card" to (method.profileId != 0L),
                    "with_option" to optionIds.isNotEmpty(),
                    "is_preorder" to false
                )
            }
        }
    }

    /**
     * Clearing the mark first means that only a request issued after this load starts can cause
     * its results to be skipped.
     */
    private suspend fun loadTariffState(request: TariffStateRequestModel) {
        restoring = false
        tariffRepository.wrap(
            request
        ).collect { result ->
            if (restoring) return@collect
            if (result is Resource.Success) {
                val model = result.data
                if (model != null) {
                    applyTariffState(model)
                }
            } else {
                // A failed load disables the button but keeps the last applied tariffs, and a
                // success with null data changes nothing.
                submitState.emit(RequestButtonState.DISABLED)
            }
        }
    }

    /**
     * The comment kept locally, last set by the user or by applyTariffState.
     */
    fun getComment(): String = comment

    fun getScheduledTime(): Long? = scheduledTime

    fun isPreorder(): Boolean = preorder

    /**
     * Sends the list's string form as the lookup key. Non-success results are ignored, and data
     * that is not a list becomes an empty list.
     */
    fun loadRestrictions(restrictionId: List<*>) {
        viewModelScope.launch(Dispatchers.IO) {
            tariffRepository.findByName(restrictionId.toString()).collect { result ->
                if (result is Resource.Success<*>) {
                    restrictionsState.emit(result.data as? List<Any> ?: emptyList())
                }
            }
        }
    }

    fun clearRestrictions() {
        // Null, rather than an empty list, marks that no restrictions are loaded.
        restrictionsState.value = null
    }

    fun reloadTariffState(address: AddressModel? = null) {
        // Falls back to the current pick-up address; with neither, the call does nothing.
        val pickUpAddress = address ?: addressesState.value.firstOrNull() ?: return
        setTariffState(pickUpAddress, false, null)
    }

    /**
     * Stored only; the value is sent with the next tariff state request.
     */
    fun setActive(isActive: Boolean) {
        this.isActive = isActive
    }

    /**
     * Unlike updateComment, this does not request a new tariff state.
     */
    fun setComment(note: String) {
        this.comment = note
    }

    fun updateComment(note: String) {
        this.comment = note
        requestTariffState()
    }

    fun setPreorder(preorder: Boolean) {
        this.preorder = preorder
        requestTariffState()
    }

    fun setScheduledTime(scheduledTime: Long?) {
        this.scheduledTime = scheduledTime
        requestTariffState()
    }

    fun setAddresses(addresses: List<AddressModel>) {
        addressesState.value = addresses
        requestTariffState()
    }

    fun selectTariffCombo(tariffCombo: TariffItem.TariffCombo) {
        // Flags are changed on the existing items without assigning a new list, so tariffsFlow
        // emits nothing until the next result replaces the list.
        tariffsState.value.forEach { item ->
            if (item is TariffItem.TariffCombo) {
                item.isSelected = item.comboId == tariffCombo.comboId
            }
        }
        requestTariffState()
    }

    fun selectTariffById(id: Long, selectedTariffComboCallback: (TariffItem) -> Unit) {
        tariffsState.value.forEach { item ->
            if (item is TariffItem.TariffCombo) {
                item.isSelected = item.comboId == id
                // The callback runs for each combo whose id matches, so no match means no call.
                if (item.isSelected) selectedTariffComboCallback.invoke(item)
            }
        }
        requestTariffState()
    }


    /**
     * With one address the drop-off is appended; with two it replaces the second. With three
     * addresses only the first is kept and the drop-off follows it, while an empty list makes the
     * call return unchanged without a request.
     */
    fun addDropOffAddress(dropOffAddress: AddressModel) {
        val addresses = addressesState.value.toMutableList()
        val first = addresses.firstOrNull()
        when (addresses.size) {
            1 -> {
                addresses += dropOffAddress
            }

            2 -> {
                addresses[1] = dropOffAddress
            }

            else -> {
                addresses.clear()
                if (first == null) return
                addresses += first
                addresses += dropOffAddress
            }
        }
        addressesState.value = addresses
        requestTariffState()
    }

    fun selectOption(selectedOptionModel: TariffOptionModel) {
        tariffsState.value.forEach { item ->
            if (item is TariffItem.TariffCombo) {
                // Applies the flag to this option in every combo that offers it, keeping the
                // shared selection consistent across combos.
                item.optionalOptions.forEach { option ->
                    if (option.optionId == selectedOptionModel.optionId)
                        option.isSelected = selectedOptionModel.isSelected
                }
            }
        }
        requestTariffState()
    }

    fun setPaymentMethod(paymentMethod: PaymentMethod?) {
        paymentMethodState.value = paymentMethod
        // Clearing the schedule also issues a request; the debounce merges it with the one below.
        setScheduledTime(null)
        requestTariffState()
    }

    fun changePickUpAddress(
        pickUpAddress: AddressModel,
        isSmallParking: Boolean,
        successCallback: ((AddressModel, Boolean) -> Unit)?,
    ) {
        // Ignored while a product-id load is running.
        if (state == ScreenState.MAIN_STATE_BY_PRODUCT_ID) return
        // In MAIN_STATE, or when parking is small, the whole tariff state is reloaded from this
        // address; otherwise only the first address is replaced and the current order is
        // re-requested.
        if (state == ScreenState.MAIN_STATE || isSmallParking) {
            setTariffState(pickUpAddress, isSmallParking, successCallback)
            return
        }
        val addresses = addressesState.value.toMutableList()
        if (addresses.isNotEmpty()) addresses[0] = pickUpAddress
        else addresses += pickUpAddress
        addressesState.value = addresses
        requestTariffState()
    }

    fun setPreorderDate(date: DateTime?) {
        dateState.value = date
        requestTariffState()
    }

    fun refreshOrder() {
        requestTariffState()
    }

    fun submitOrder() {
        if (preOrderMode()) createPreorder() else createOrder()
    }

    fun getSelectedCombo(): TariffItem.TariffCombo? {
        // Returns the first selected combo in list order, or null when none is selected.
        return tariffsState.value.find { it is TariffItem.TariffCombo && it.isSelected } as? TariffItem.TariffCombo
    }

    fun getTariffStateProductId(
        requestModel: TariffStateByProductIdRequestModel,
        successCallback: () -> Unit,
        failedCallback: () -> Unit,
    ) {
        // Blocks changePickUpAddress until this load answers; failure returns to MAIN_STATE,
        // success to UPDATE_STATE.
        updateScreenState(ScreenState.MAIN_STATE_BY_PRODUCT_ID)
        viewModelScope.launch(Dispatchers.IO) {
            tariffRepository.findByKey(requestModel).collect { result ->
                if (result !is Resource.Success) {
                    updateScreenState(ScreenState.MAIN_STATE)
                    withContext(Dispatchers.Main) {
                        failedCallback.invoke()
                    }
                    return@collect
                }
                updateScreenState(ScreenState.UPDATE_STATE)
                val model = result.data
                if (model != null) {
                    applyTariffState(model)
                }
                // The success callback runs even when the result holds no model.
                withContext(Dispatchers.Main) {
                    successCallback.invoke()
                }
            }
        }
    }

}
