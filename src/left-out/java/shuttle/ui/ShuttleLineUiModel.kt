package shuttle.ui

import app.payment.model2.PaymentSettings

/**
 * route is an untyped list. route, paymentsData and utcOffsetSeconds may each be null.
 */
data class ShuttleLineUiModel(
    val lineId: Long,
    val route: List<*>?,
    val pickupAddress: ShuttleAddressUiModel,
    val destinationAddress: ShuttleAddressUiModel,
    val scheduleDays: List<ShuttleScheduleDayUiModel>,
    val scheduleSlotsByDay: Map<String, List<ShuttleScheduleTimeUiModel>>,
    val maxSeatCount: Int,
    val currency: String,
    val paymentsData: PaymentSettings?,
    val utcOffsetSeconds: Int?
)
