/*
 * One departure slot: labels, numeric fare, free seats, optional cancel-lock text and shuttle id.
 */
package shuttle.ui

data class ShuttleScheduleTimeUiModel(
    val id: String,
    val timeLabel: String,
    val priceLabel: String,
    val fareValue: Double,
    val availableSeats: Int,
    val deferredDate: String,
    val cancelLockLabel: String?,
    val shuttleId: Long?,
)
