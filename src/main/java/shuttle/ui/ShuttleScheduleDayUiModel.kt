/*
 * One selectable schedule day, with its labels and a flag that disables it.
 */
package shuttle.ui

data class ShuttleScheduleDayUiModel(
    val id: String,
    val weekDayLabel: String,
    val dayNumberLabel: String,
    val isDisabled: Boolean
)
