package app.model2

import app.shuttle.model.ShuttleLineDetailsModel

/**
 * Holds an optional group name and its shuttle lines.
 */
data class ShuttleLineGroup(
    val shuttleGroupName: String?,
    val inCityShuttleList: List<ShuttleLineDetailsModel>
)
