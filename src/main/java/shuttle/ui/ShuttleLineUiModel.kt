package shuttle.ui

import app.payment.model2.PaymentSettings
import ru.alneria.sdk.coordinates.GeoPoint

/**
 * route, paymentsData and utcOffsetSeconds may each be null.
 */
data class ShuttleLineUiModel(
    val lineId: Long,
    val route: List<GeoPoint>?,
    val pickupAddress: ShuttleAddressUiModel,
    val destinationAddress: ShuttleAddressUiModel,
    val scheduleDays: List<ShuttleScheduleDayUiModel>,
    val scheduleSlotsByDay: Map<String, List<ShuttleScheduleTimeUiModel>>,
    val maxSeatCount: Int,
    val currency: String,
    val paymentsData: PaymentSettings?,
    val utcOffsetSeconds: Int?
)
