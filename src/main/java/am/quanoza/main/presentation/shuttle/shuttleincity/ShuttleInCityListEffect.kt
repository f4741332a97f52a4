/*
 * One-shot effects that the in-city list view model sends to its fragment.
 */
package am.quanoza.main.presentation.shuttle.shuttleincity

sealed interface ShuttleInCityListEffect {
    data class NavigateToShuttleBook(val lineId: Long, val title: String?) : ShuttleInCityListEffect
}
