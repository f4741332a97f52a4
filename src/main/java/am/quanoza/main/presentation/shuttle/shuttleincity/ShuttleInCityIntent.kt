/*
 * User actions from the shuttle line list; a line tap carries its id and name.
 */
package am.quanoza.main.presentation.shuttle.shuttleincity

sealed interface ShuttleInCityIntent {

    data class LineClicked(val lineId: Long, val lineName: String) : ShuttleInCityIntent
}
