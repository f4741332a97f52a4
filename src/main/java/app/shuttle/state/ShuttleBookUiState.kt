/*
 * Holds, as one immutable value, everything the shuttle booking screen shows: addresses, schedule
 * days and time slots with the selected ids, passenger count with its bounds, promo and price
 * labels, payment data, and flags for loading, errors and dialogs.
 */
package app.shuttle.state

import app.payment.model2.PaymentMethod
import app.payment.model2.PaymentSettings
import app.shuttle.promo2.ShuttlePromoModel
import shuttle.ui.ShuttleScheduleDayUiModel
import shuttle.ui.ShuttleScheduleTimeUiModel
import kotlin.collections.emptyList

/**
 * The defaults describe the first loading state: loading on, booking disabled, promo applied, and
 * one passenger with min and max also one. As a data class it compares by value and changes
 * through copy.
 */
data class ShuttleBookUiState(
    val isLoading: Boolean = true,
    val isError: Boolean = false,
    val destinationAddress: String = "",
    val pickupAddressFull: String = "",
    val destinationAddressFull: String = "",
    val scheduleDays: List<ShuttleScheduleDayUiModel> = emptyList(),
    val selectedDayId: String? = null,
    val timeSlots: List<ShuttleScheduleTimeUiModel> = emptyList(),
    val selectedTimeSlotId: String? = null,
    val passengerCount: Int = 1,
    val minPassengerCount: Int = 1,
    val maxPassengerCount: Int = 1,
    val promoApplied: Boolean = true,
    val promoModel: ShuttlePromoModel? = null,
    val promoPriceLabel: String = "",
    val totalPriceLabel: String = "",
    val fareEstimate: Double? = null,
    val bookingButtonEnabled: Boolean = false,
    val infoMessage: String? = null,
    val profilesWithPaymentsModel: PaymentSettings? = null,
    val payment: PaymentMethod? = null,
    val isBaggageInfoVisible: Boolean = false,
    val isBookButtonInProgress: Boolean = false,
    val isFareLoading: Boolean = false,
    val cancellationDateText: String? = null,
    val isRoutePreviewAvailable: Boolean = false,
    val isChargeDialogVisible: Boolean = false
)
