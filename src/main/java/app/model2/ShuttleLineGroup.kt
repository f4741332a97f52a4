package app.model2

/**
 * Holds an optional group name and shuttle entries of any type.
 */
data class ShuttleLineGroup(
    val shuttleGroupName: String?,
    val inCityShuttleList: List<Any>
)
