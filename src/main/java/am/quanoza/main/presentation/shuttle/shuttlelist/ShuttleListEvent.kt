/*
 * Defines the one-off navigation events that the shuttle list view model emits and
 * ShuttleListFragment turns into fragment transitions.
 */
package am.quanoza.main.presentation.shuttle.shuttlelist

import app.shuttle.model.ShuttleRoutGroupDetailsModel

sealed interface ShuttleListEvent {
    data class OpenStandardShuttle(val title: String, val lineList: List<ShuttleRoutGroupDetailsModel>?, val currency: String) : ShuttleListEvent
    data class OpenShuttleBook(val lineId: Long, val title: String?) : ShuttleListEvent
}
