package ru.alneria.sdk.road_events

/**
 * Pairs an action's state with its optional count.
 */
data class RoadEventActionInfo(val state: RoadEventActionState, val count: Int?) {
    companion object
}
