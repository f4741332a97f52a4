/*
 * Drives a shuttle booking screen: it loads one line by the id in saved state near the device
 * location, keeps the chosen day, time slot, passenger count and payment in one UI state flow,
 * fetches a fare quote for that choice and creates an order from it. UI intents enter through
 * dispatch; the ones that change the selection clear the fare and emit on refreshRequests, whose
 * collector is the only caller of requestFareQuote. Quote and order results are written back into
 * the state, and one-off navigation or error signals go out on the effects flow. Most state
 * changes pass through recalculate, so the book button's enabled flag follows the current
 * selection.
 */
package am.quanoza.main.presentation.shuttle.book

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.fragment.transition.throttle
import app.money.formatCurrency
import app.payment.model2.PaymentMethod
import app.model.request2.CreateShuttleOrderRequestModel
import resource.Resource
import am.quanoza.main.R
import app.session2.LocationProvider
import app.location.LocationTracker
import app.shuttle.data.ShuttleRepository
import app.shuttle.promo2.ShuttlePromoModel
import app.shuttle.state.ShuttleBookUiState
import shuttle.ui.SolsaNoUiModel
import shuttle.ui.ShuttleLineUiModel
import shuttle.ui.ShuttleScheduleTimeUiModel
import promo.PromoType
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger

/**
 * Needs line_id in the saved state; without it init loads nothing, but the quote collector is
 * still started.
 */
@HiltViewModel
class ShuttleBookViewModel @Inject constructor(
    private val shuttleRepository: ShuttleRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Read once at construction; when null, both loading the line and creating an order return
     * early.
     */
    private val lineId: Long? = savedStateHandle["line_id"]

    /**
     * Starts in loading so the screen shows progress before the first line response; isLoading is
     * cleared only by the result handling in fetchFaresAtLocation.
     */
    private val _uiState = MutableStateFlow(ShuttleBookUiState(isLoading = true))
    val uiState = _uiState.asStateFlow()

    /**
     * With no replay, effects emitted while nothing is subscribed are lost; with a subscriber, one
     * pending effect can wait in the buffer and further tryEmit calls fail until it is taken.
     */
    private val _effects = MutableSharedFlow<BookEffect>(
        replay = 0,
        extraBufferCapacity = 1
    )
    val effects = _effects.asSharedFlow()

    /**
     * Compared by value, so requestFareQuote can skip a fetch identical to the one it last
     * started.
     */
    private data class FareRequestKey(
        val slotId: String,
        val passengers: Int,
        val disablePromo: Boolean
    )

    /**
     * Quote triggers carry no data: whichever trigger is handled reads the latest state, so a
     * trigger dropped because the buffer is full loses nothing.
     */
    private val refreshRequests = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = 1
    )

    /**
     * Cancelled when a newer quote starts or the line reloads, so a stale quote cannot overwrite a
     * newer one.
     */
    private var launchActionJob: Job? = null

    /**
     * Last line that loaded with a body; day switching, route preview, seat limits and currency
     * all read from it.
     */
    private var routeInfo: ShuttleLineUiModel? = null

    /**
     * Reset to null wherever a fetch must go out again even with the same slot, passenger count
     * and promo flag.
     */
    private var pendingFareKey: FareRequestKey? = null

    /**
     * Fare and order jobs change this from Dispatchers.IO, so increments and decrements must be
     * atomic.
     */
    private val loadCounter = AtomicInteger(0)

    private var _initJob: Job? = null

    private var bookRouteJob: Job? = null

    /**
     * While true, validatePromo returns false, so the first quote after a line load is requested
     * with the promo enabled.
     */
    private var shouldClearPromoOnFirstQuote = true

    init {
        // Null previous state: passenger count 1 and the first enabled day are chosen once the
        // line arrives.
        fetchFaresAtLocation(null)
        startAutoRefresh()
    }

    // ✅ Event dispatcher
    fun dispatch(intent: BookEvent) {
        // Intents that only navigate go straight to effects; intents that change the selection
        // clear the fare and ask for a new quote.
        when (intent) {
            // The order is built from the state snapshot read here.
            BookEvent.BookClick -> openPlacePicker(uiState.value)
            BookEvent.PaymentClick -> _effects.tryEmit(BookEffect.OpenPayment)
            BookEvent.PromoClick -> _effects.tryEmit(BookEffect.OpenPromos)
            BookEvent.ShareClick -> _effects.tryEmit(BookEffect.Share)

            // These reload the line with no previous state, so the current day, slot and passenger
            // choice are dropped.
            BookEvent.LoadPayments -> fetchFaresAtLocation(null)
            // pendingFareKey is kept, so the fetch is skipped unless slot, passenger count or
            // promo flag changed.
            BookEvent.LoadPromos -> refreshRequests.tryEmit(Unit)
            BookEvent.Load, BookEvent.Retry -> fetchFaresAtLocation(null)
            BookEvent.IncreasePassenger -> adjustPassengers(true)
            BookEvent.DecreasePassenger -> adjustPassengers(false)

            BookEvent.ShowRoutePreview -> navigateToConfirm()
            is BookEvent.SelectDay   -> onTariffSelected(uiState.value, intent.dayId)
            is BookEvent.SelectTime  -> selectStop(intent.timeId)

            // selections coming back from the payment sheet
            is BookEvent.UpdateSelectedPayments -> applySelections(intent.payment)

            is BookEvent.ShowOrHideBaggageInfo ->
                _uiState.update { it.copy(isBaggageInfoVisible = intent.isVisible) }

            is BookEvent.TogglePromo ->
                _uiState.update {
                    // Clearing fareEstimate makes recalculate disable booking until the new quote
                    // arrives.
                    it.copy(promoApplied = intent.applied, totalPriceLabel = "", fareEstimate = null)
                        .recalculate()
                }
                    .also {
                        // The key is reset because the request can otherwise look identical; for
                        // example a toggle that leaves validatePromo's result unchanged would be
                        // skipped.
                        pendingFareKey = null
                        refreshRequests.tryEmit(Unit)
                    }
        }
    }

    // ===== INTERNAL =====

    // Loads the line near the last known location; prevState keeps the previous selection
    private fun fetchFaresAtLocation(prevState: ShuttleBookUiState?) {
        // Without a line id nothing loads and isLoading stays true.
        val lineId = lineId ?: return

        // Cancelling both jobs keeps a late response from an earlier load or quote from
        // overwriting the new data.
        _initJob?.cancel()
        launchActionJob?.cancel()

        // The callback may run later; a null location falls back to the tracker's latest
        // coordinates.
        LocationProvider.requestLastLocation { location ->
            val lat = location?.latitude ?: LocationTracker.INSTANCE.locationFlow.value.lat
            val lng = location?.longitude ?: LocationTracker.INSTANCE.locationFlow.value.lng

            // The network flow is collected on IO, while every state update for a result is
            // switched to Main.
            _initJob = viewModelScope.launch(Dispatchers.IO) {
                shuttleRepository.fetchLine(lineId, lat, lng).collect { result ->
                    withContext(Dispatchers.Main) { when (result) {
                        is Resource.Success -> {
                            val body = result.data
                            if (body != null) {
                                routeInfo = body
                                applyRoute(body, prevState)
                                // The route is in the state before isLoading is cleared, so during
                                // the first load the button stays disabled for these 200 ms.
                                delay(200L)
                                _uiState.update { it.copy(isLoading = false).recalculate() }
                            } else {
                                // A successful response with no body is treated as an unknown
                                // line: error state without a message plus LineIdNotFound.
                                _uiState.update {
                                    it.copy(isLoading = false, isError = true, infoMessage = null).recalculate()
                                }
                                _effects.tryEmit(BookEffect.LineIdNotFound)
                            }
                        }

                        else -> {
                            // Any non-success result sets an error message and emits the same
                            // LineIdNotFound effect.
                            _uiState.value = _uiState.value.copy(
                                isLoading = false,
                                isError = true,
                                infoMessage = "Failed to load schedule"
                            ).recalculate()
                            _effects.tryEmit(BookEffect.LineIdNotFound)
                        }
                    } }
                }
            }
        }
    }

    private fun applySelections(selectedPayment: PaymentMethod) {
        // Writes the choice into the payments model object held in the state as well as into
        // payment, so later reads of its selected field see it too.
        uiState.value.profilesWithPaymentsModel?.selected = selectedPayment

        _uiState.update {
            it.copy(
                totalPriceLabel = "",
                fareEstimate = null,
                profilesWithPaymentsModel = uiState.value.profilesWithPaymentsModel,
                payment = selectedPayment
            ).recalculate()
        }
        // Reset so a new quote is fetched for the new payment even if slot, count and promo flag
        // are unchanged.
        pendingFareKey = null
        refreshRequests.tryEmit(Unit)
    }

    // Keeps the previously selected day and slot in the route even if the new response lacks them
    private fun injectSelectedPaymentArrivalSlot(
        shuttleLine: ShuttleLineUiModel,
        prevState: ShuttleBookUiState?
    ): ShuttleLineUiModel {
        // Nothing is restored without previous state or when the previous day or slot is missing
        // from the previous lists.
        if (prevState == null) return shuttleLine
        val dayId = prevState.selectedDayId ?: return shuttleLine
        val slotId = prevState.selectedTimeSlotId ?: return shuttleLine

        val day = prevState.scheduleDays.firstOrNull { it.id == dayId } ?: return shuttleLine
        val slot = prevState.timeSlots.firstOrNull { it.id == slotId } ?: return shuttleLine

        // The old day is appended at the end only when the new list lacks its id; days already
        // present are never replaced.
        val updatedDays = shuttleLine.scheduleDays
            .let { days -> if (days.any { it.id == dayId }) days else days + day }

        // Example: old slot s2 of day d1 and a new map d1 -> [s1] give d1 -> [s1, s2]; if d1 had
        // no entry it becomes [s2].
        val updatedSlots = shuttleLine.scheduleSlotsByDay.toMutableMap().apply {
            val slots = this[dayId] ?: emptyList()
            if (slots.none { it.id == slotId }) {
                this[dayId] = slots + slot
            }
        }

        return shuttleLine.copy(
            scheduleDays = updatedDays,
            scheduleSlotsByDay = updatedSlots
        )
    }

    private fun applyRoute(shuttleLine: ShuttleLineUiModel, prevState: ShuttleBookUiState?) {
        // Restore the previous day and slot into the route before anything reads from it —
        // day lookup, slot lookup, or selection inference.
        val updatedShuttleLine = injectSelectedPaymentArrivalSlot(shuttleLine, prevState)

        // Never below MAX_PASSENGERS: a line with maxSeatCount 4 gives 7, one with 10 gives 10.
        val maxPassengers = updatedShuttleLine.maxSeatCount.coerceAtLeast(MAX_PASSENGERS)
        // Example: a previous count of 9 with a maximum of 7 gives 7; no previous state gives 1.
        val newPassengerCount = (prevState?.passengerCount ?: 1).coerceIn(1, maxPassengers)

        // The previous day wins even if now disabled; otherwise the first enabled day, otherwise
        // the first day, or null when the line has no days.
        val newSelectedTiformState = prevState?.selectedDayId
            ?: updatedShuttleLine.scheduleDays.firstOrNull { !it.isDisabled }?.id
            ?: updatedShuttleLine.scheduleDays.firstOrNull()?.id

        val tariffSlots = updatedShuttleLine.scheduleSlotsByDay[newSelectedTiformState] ?: emptyList()
        // The previous slot is kept only if it exists for the chosen day; otherwise the day's
        // first slot, or null.
        val newSelectedSlotId = prevState?.selectedTimeSlotId
            ?.takeIf { id -> tariffSlots.any { it.id == id } }
            ?: tariffSlots.firstOrNull()?.id
        val newSelectedSlot = tariffSlots.firstOrNull { it.id == newSelectedSlotId }

        // Payments and route come from the response as received, since injection changes only days
        // and slots.
        val profiles = shuttleLine.paymentsData
        val routePoints = shuttleLine.route ?: emptyList()

        // Every load sets promoApplied back to true and clears the fare, so the promo applies
        // again and booking waits for a new quote.
        _uiState.value = _uiState.value.copy(
            isError = false,
            pickupAddressFull = updatedShuttleLine.pickupAddress.fullAddress,
            destinationAddress = updatedShuttleLine.destinationAddress.shortLabel,
            destinationAddressFull = updatedShuttleLine.destinationAddress.fullAddress,
            scheduleDays = updatedShuttleLine.scheduleDays,
            selectedDayId = newSelectedTiformState,
            timeSlots = tariffSlots,
            selectedTimeSlotId = newSelectedSlotId,
            passengerCount = newPassengerCount,
            minPassengerCount = 1,
            maxPassengerCount = maxPassengers,
            promoApplied = true,
            totalPriceLabel = "",
            fareEstimate = null,
            profilesWithPaymentsModel = profiles,
            payment = profiles?.selected,
            isRoutePreviewAvailable = routePoints.size >= 2
        )
            .recalculate()

        // Resetting the key and the first-quote flag before the trigger makes the next request a
        // fresh fetch with the promo enabled.
        applyHeaderInfoForSlot(newSelectedSlot)
        pendingFareKey = null
        shouldClearPromoOnFirstQuote = true
        refreshRequests.tryEmit(Unit)
    }

    /**
     * At least two route points are needed; the first and last become the endpoints and the whole
     * list is sent as latitude/longitude pairs.
     */
    private fun navigateToConfirm() {
        val shuttleLine = routeInfo ?: return
        val routePoints = shuttleLine.route ?: emptyList()
        if (routePoints.size < 2) {
            _effects.tryEmit(BookEffect.ShowErrorMessage(R.string.route_unavailable))
            return
        }
        _effects.tryEmit(
            BookEffect.OpenRoutePreview(
                routePoints.first(),
                routePoints.last(),
                _uiState.value.pickupAddressFull,
                _uiState.value.destinationAddressFull,
                routePoints.map { it.latitude.value to it.longitude.value }
            )
        )
    }

    // Requests a fare for the selected slot unless the same request is already pending
    private fun requestFareQuote() {
        // Returns without touching the state when there is no selected slot, the slot has no
        // shuttleId or the count is not positive.
        val slot = selectedSlot() ?: return
        val scheduleId = slot.shuttleId ?: return
        val currentPassengerCount = _uiState.value.passengerCount
        if (currentPassengerCount <= 0) return

        // Example: 5 passengers for a slot with 3 free seats; no fetch is made and the fare is
        // cleared so booking stays disabled.
        if (currentPassengerCount > slot.availableSeats) {
            _uiState.update { it.copy(totalPriceLabel = "", fareEstimate = null).recalculate() }
            pendingFareKey = null
            return
        }

        val fareKey = FareRequestKey(
            slotId = slot.id,
            passengers = currentPassengerCount,
            disablePromo = validatePromo()
        )
        // Same slot, count and promo flag as the last request started: nothing is fetched.
        if (fareKey == pendingFareKey) return

        pendingFareKey = fareKey
        // Ends the first-quote phase, so later keys take the promo flag from the state.
        shouldClearPromoOnFirstQuote = false
        launchActionJob?.cancel()
        // Not recalculated here; bookingLoading on the next line recalculates with isFareLoading
        // set.
        _uiState.update { it.copy(totalPriceLabel = "", fareEstimate = null) }
        bookingLoading(true)

        launchActionJob = viewModelScope.launch(Dispatchers.IO) {
            try {
                shuttleRepository.fetchFare(
                    scheduleId,
                    currentPassengerCount,
                    fareKey.disablePromo
                ).collect { result ->
                    if (result is Resource.Success) {
                        // Each emission of the flow is applied; any non-success clears the fare
                        // and resets the key so the same request can run again.
                        withContext(Dispatchers.Main) { applyQuote(result.data) }
                    } else {
                        withContext(Dispatchers.Main) { onQuoteError() }
                    }
                }
            } finally {
                // Runs on completion, failure and cancellation, so the count also drops when a
                // newer quote cancels this job.
                bookingLoading(false)
            }
        }
    }

    private fun selectedSlot(): ShuttleScheduleTimeUiModel? {
        val state = _uiState.value
        // Matches by id only, so a selected id missing from the current list yields null.
        return state.timeSlots.firstOrNull { it.id == state.selectedTimeSlotId }
    }

    // Counts running requests; the fare is loading while any of them is active
    private fun bookingLoading(start: Boolean) {
        // The decrement stops at zero, so an extra finish cannot make the count negative.
        val count = if (start) loadCounter.incrementAndGet() else loadCounter.updateAndGet { (it - 1).coerceAtLeast(0) }
        _uiState.update { it.copy(isFareLoading = count > 0).recalculate() }
    }

    private fun bookingProgress(inProgress: Boolean) {
        // Set to true only on a successful order result.
        _uiState.update { it.copy(isBookButtonInProgress = inProgress) }
    }

    private fun openPlacePicker(prevState: ShuttleBookUiState) {
        // When booking is not allowed, only the button state is recomputed and no order is sent.
        if (!canRequestBooking(prevState)) {
            _uiState.update { it.recalculate() }
        } else {
            val lineId = lineId ?: return
            val selectedSlot = prevState.timeSlots
                .find { it.id == prevState.selectedTimeSlotId } ?: return
            val payment = prevState.payment ?: return
            val fareEstimate = prevState.fareEstimate ?: return
            val promoModel = prevState.promoModel

            // The promo code is sent only when the promo is applied and the code is not blank.
            val routePreviewRequest = CreateShuttleOrderRequestModel(
                paymentId = payment.paymentId,
                promo = promoModel?.code?.takeIf { it.isNotBlank() && prevState.promoApplied },
                fareEstimate = fareEstimate,
                profileId = payment.profileId,
                lineId = lineId,
                dispatchTime = selectedSlot.deferredDate,
                passengersCount = prevState.passengerCount
            )

            // A new book click cancels an order request still in progress.
            bookRouteJob?.cancel()
            bookRouteJob = viewModelScope.launch(Dispatchers.IO) {
                // Counted as loading, so the book button stays disabled until the order flow ends.
                bookingLoading(true)
                try {
                    shuttleRepository.createOrder(routePreviewRequest).collect { result ->
                        if (result is Resource.Success) {
                            // Success marks the button in progress and emits BookingSubmitted; any
                            // other result reloads the line keeping the selection and shows an
                            // error.
                            bookingProgress(true)
                            _effects.tryEmit(BookEffect.BookingSubmitted)
                        } else
                            onLoadFailure()
                    }

                } finally {
                    bookingLoading(false)
                }
            }
        }
    }


    // ✅ Pure function — no public API exposed on ShuttleBookUiState
    private fun ShuttleBookUiState.recalculate(): ShuttleBookUiState =
        copy(bookingButtonEnabled = canRequestBooking(this))

    /**
     * A selected id with a non-empty slot list, a payment, a fare, and neither line nor fare
     * loading are all required.
     */
    private fun canRequestBooking(state: ShuttleBookUiState): Boolean {
        val hasSlot = state.selectedTimeSlotId != null && state.timeSlots.isNotEmpty()
        val hasPayment = state.payment != null
        val hasFare = state.fareEstimate != null
        val isIdle = !state.isLoading && !state.isFareLoading
        return hasSlot && hasPayment && hasFare && isIdle
    }

    // Whether the next fare request goes out without the promo code
    private fun validatePromo(): Boolean {
        // A true result means the promo is disabled for the request: there is no promo model, the
        // user switched it off, or the model is invalid.
        if (shouldClearPromoOnFirstQuote) return false
        val promoModel = uiState.value.promoModel ?: return true
        return !uiState.value.promoApplied || !promoModel.isValid
    }

    private fun startAutoRefresh() {
        // viewModelScope runs this on the main dispatcher, so requestFareQuote reads and writes
        // state there; each trigger first passes throttle with 200 ms.
        viewModelScope.launch {
            refreshRequests
                .throttle(200L)
                .collectLatest {
                    requestFareQuote()
                }
        }
    }

    // Shows the header value of the selected slot
    private fun applyHeaderInfoForSlot(slot: ShuttleScheduleTimeUiModel?) {
        // A null slot clears the text.
        _uiState.update { it.copy(cancellationDateText = slot?.cancelLockLabel) }
    }

    private fun onTariffSelected(prevState: ShuttleBookUiState, tariffId: String) {
        // Ignored before a line has loaded or when the day is already selected.
        val shuttleLine = routeInfo ?: return
        if (tariffId == prevState.selectedDayId) return

        // The day's first slot becomes selected, or none when the day has no slots.
        val slots = shuttleLine.scheduleSlotsByDay[tariffId] ?: emptyList()
        val first = slots.firstOrNull()
        val maxPassengers = shuttleLine.maxSeatCount.coerceAtLeast(MAX_PASSENGERS)

        _uiState.update {
            it.copy(
                selectedDayId = tariffId,
                timeSlots = slots,
                selectedTimeSlotId = first?.id,
                passengerCount = it.passengerCount.coerceAtMost(maxPassengers),
                maxPassengerCount = maxPassengers,
                totalPriceLabel = "",
                fareEstimate = null
            ).recalculate()
        }

        applyHeaderInfoForSlot(first)
        refreshRequests.tryEmit(Unit)
    }

    private fun selectStop(slotId: String) {
        val prevState = uiState.value
        // Only slots in the current day's list can be chosen; the passenger count is not clamped
        // here, only the maximum is reset.
        if (slotId == prevState.selectedTimeSlotId) return

        val slot = prevState.timeSlots.firstOrNull { it.id == slotId } ?: return
        // Without a loaded line the maximum falls back to MAX_PASSENGERS.
        val maxPassengers = (routeInfo?.maxSeatCount ?: 0).coerceAtLeast(MAX_PASSENGERS)

        _uiState.update {
            it.copy(
                selectedTimeSlotId = slotId,
                maxPassengerCount = maxPassengers,
                totalPriceLabel = "",
                fareEstimate = null
            ).recalculate()
        }
        applyHeaderInfoForSlot(slot)

        refreshRequests.tryEmit(Unit)
    }


    companion object {
        private const val MAX_PASSENGERS = 7
    }

    // SHUTTLE-SPECIFIC: increments/decrements within the passenger count limits
    private fun adjustPassengers(increment: Boolean) {
        val current = uiState.value
        // Passengers can only change once a slot is selected.
        if (current.selectedTimeSlotId == null) return

        // Example: a count of 7 with a maximum of 7 stays 7 on increment, so no new quote is
        // requested; 1 with a minimum of 1 stays 1 on decrement.
        val newCount = when {
            increment && current.passengerCount < current.maxPassengerCount -> current.passengerCount + 1
            !increment && current.passengerCount > current.minPassengerCount -> current.passengerCount - 1
            else -> current.passengerCount
        }

        if (newCount != current.passengerCount) {
            _uiState.update {
                it.copy(passengerCount = newCount, totalPriceLabel = "", fareEstimate = null).recalculate()
            }
            refreshRequests.tryEmit(Unit)
        }
    }

    private fun onLoadFailure() {
        // Passing the current state as previous keeps day, slot and passenger count across the
        // reload.
        fetchFaresAtLocation(_uiState.value)
        _effects.tryEmit(BookEffect.ShowErrorMessage(R.string.something_went_wrong))
    }

    private fun onQuoteError() {
        // The fare and promo are cleared and the key reset so the same request is sent again on
        // the next trigger.
        applyQuote(null)
        pendingFareKey = null
        _effects.tryEmit(BookEffect.ShowErrorMessage(R.string.something_went_wrong))
    }

    // Applies a fare quote; null clears the fare and the promo
    private fun applyQuote(quote: SolsaNoUiModel?) {
        // Without a loaded line the currency is empty.
        val currency = routeInfo?.currency.orEmpty()
        val totalFare = quote?.fare
        // A null quote or fare gives an empty label and a null fareEstimate, which disables
        // booking.
        val fareText = totalFare?.let { it.toString().formatCurrency(currency) } ?: ""
        val promoBadge = buildPromoBadge(quote, currency)
        val promoModel = buildDiscount(quote)

        // promoApplied stays true only when the quote carries a usable promo; otherwise it turns
        // false and the next request's promo flag becomes true.
        _uiState.update { shuttleBookUiState ->
            val updated = shuttleBookUiState.copy(
                promoApplied = promoModel != null && shuttleBookUiState.promoApplied,
                promoModel = promoModel,
                promoPriceLabel = promoBadge,
                totalPriceLabel = fareText,
                fareEstimate = totalFare
            )
                .recalculate()

            updated
        }
    }

    // SHUTTLE-SPECIFIC: builds the promo model from the fare quote response
    private fun buildDiscount(r: SolsaNoUiModel?): ShuttlePromoModel? {
        // A promo model exists only when the quote has an amount and a PERCENT or AMOUNT type; it
        // is always marked valid with no tariff ids.
        if (r == null) return null
        val value = r.promoAmount ?: return null

        val promoType = when (r.promoType) {
            PromoType.PERCENT -> PromoType.PERCENT
            PromoType.AMOUNT -> PromoType.AMOUNT
            else -> null
        } ?: return null

        return ShuttlePromoModel(
            code = r.promoCode,
            type = promoType,
            amount = value,
            isValid = true,
            tariffIds = emptyList(),
            metadata = null
        )
    }

    // SHUTTLE-SPECIFIC: converts promoAmount+promoType into a "10%" or "$5" display string for the promo card
    private fun buildPromoBadge(r: SolsaNoUiModel?, currency: String): String {
        // Empty when the quote has no amount or another promo type; a PERCENT badge uses fmt, an
        // AMOUNT badge the currency formatter.
        if (r == null) return ""
        val value = r.promoAmount ?: return ""
        return when (r.promoType) {
            PromoType.PERCENT -> "${fmt(value)}%"
            PromoType.AMOUNT -> value.toString().formatCurrency(currency)
            else -> ""
        }
    }

    /**
     * Whole numbers lose their decimals, others get two in the default locale: 10.0 gives 10, 12.5
     * gives 12.50.
     */
    private fun fmt(value: Double): String =
        if (value % 1.0 == 0.0) value.toInt().toString() else String.format(Locale.getDefault(), "%.2f", value)

}
