package app.shuttle.model

/**
 * The groups of one shuttle tab, as the list screen shows them.
 */
data class ShuttleGroupList(val groups: List<ShuttleGroupDetailsModel>)
