/*
 * Pairs a camera's purpose set with an optional speed limit, behind a module-internal constructor.
 */
package ru.alneria.sdk.road_events

import java.util.EnumSet

data class RoadCameraInfo internal constructor(val purposes: EnumSet<CameraPurpose>, val speedLimit: Short?) {
    companion object
}
