// Stand-in for the missing map SDK's map values (zoom, tilt, padding, screen point, color, styles, enums).
package ru.alneria.sdk.map

import ru.alneria.sdk.coordinates.Bearing
import ru.alneria.sdk.coordinates.GeoPoint

data class Zoom(val value: Float)

data class Tilt(val value: Float)

data class MapDirection(val value: Double)

data class LogicalPixel(val value: Float)

data class ZIndex(val value: Int)

data class Padding(val left: Int = 0, val top: Int = 0, val right: Int = 0, val bottom: Int = 0)

data class ScreenPoint(val x: Float = 0f, val y: Float = 0f)

data class CameraPosition(
    val point: GeoPoint,
    val zoom: Zoom,
    val tilt: Tilt = Tilt(0f),
    val bearing: Bearing = Bearing(0.0)
)

data class CameraZoomRestrictions(val minZoom: Zoom, val maxZoom: Zoom)

enum class CameraState { FREE, BUSY, FLY }

enum class CameraAnimationType { DEFAULT, SHOW_BOTH_POSITIONS }

enum class CameraAnimatedMoveResult { FINISHED, INTERRUPTED }

/** ARGB color. */
data class Color(val argb: Int) {
    constructor(red: Int, green: Int, blue: Int, alpha: Int) :
        this((alpha and 0xFF shl 24) or (red and 0xFF shl 16) or (green and 0xFF shl 8) or (blue and 0xFF))
}

enum class TextPlacement { BOTTOM_CENTER, RIGHT_TOP }

data class TextStyle(
    val fontSize: LogicalPixel = LogicalPixel(8f),
    val color: Color = Color(0xFF000000.toInt()),
    val strokeWidth: LogicalPixel = LogicalPixel(0f),
    val strokeColor: Color = Color(0xFFFFFFFF.toInt()),
    val textPlacement: TextPlacement = TextPlacement.BOTTOM_CENTER,
    val textOffset: LogicalPixel = LogicalPixel(0f)
)

enum class Gesture { SHIFT, SCALING, ROTATION, TILT }

enum class RotationCenter { EVENT_CENTER, MAP_POSITION }

enum class ScalingCenter { EVENT_CENTER, MAP_POSITION }

data class EventsProcessingSettings(val rotationCenter: RotationCenter, val scalingCenter: ScalingCenter)

enum class BearingSource { SATELLITE, MAGNETIC }
