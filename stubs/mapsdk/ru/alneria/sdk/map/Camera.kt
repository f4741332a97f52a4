// Stand-in for the missing map SDK's camera: keeps position, padding, zoom limits and size; moves complete at once.
package ru.alneria.sdk.map

import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.min
import kotlin.math.tan
import ru.alneria.sdk.Duration
import ru.alneria.sdk.Future
import ru.alneria.sdk.ScreenSize
import ru.alneria.sdk.StatefulChannel
import ru.alneria.sdk.ValueFuture
import ru.alneria.sdk.coordinates.Bearing
import ru.alneria.sdk.coordinates.GeoPoint
import ru.alneria.sdk.geometry.Geometry

/** Relative place of the position point inside the padded area (0.5, 0.5 is its centre). */
data class CameraPositionPoint(val x: Float = 0.5f, val y: Float = 0.5f)

class Camera internal constructor() : AutoCloseable {
    val stateChannel = StatefulChannel(CameraState.FREE)
    val positionChannel = StatefulChannel(CameraPosition(GeoPoint(0.0, 0.0), Zoom(DEFAULT_ZOOM)))
    val paddingChannel = StatefulChannel(Padding())
    val sizeChannel = StatefulChannel(ScreenSize())
    val positionPointChannel = StatefulChannel(CameraPositionPoint())

    val position: CameraPosition get() = positionChannel.value
    val size: ScreenSize get() = sizeChannel.value
    val positionPoint: CameraPositionPoint get() = positionPointChannel.value

    var padding: Padding
        get() = paddingChannel.value
        @JvmName("assignPadding") set(value) { paddingChannel.value = value }

    fun setPadding(padding: Padding) { this.padding = padding }

    var zoomRestrictions: CameraZoomRestrictions? = null
        @JvmName("assignZoomRestrictions") set(value) {
            field = value
            positionChannel.value = position.copy(zoom = clamp(position.zoom))
        }

    fun setZoomRestrictions(restrictions: CameraZoomRestrictions) { zoomRestrictions = restrictions }

    val projection = Projection(this)

    /** Jumps to the position at once: FLY, new position, FREE; the future holds FINISHED. */
    @JvmOverloads
    fun move(
        position: CameraPosition,
        time: Duration = Duration.ZERO,
        animationType: CameraAnimationType = CameraAnimationType.DEFAULT
    ): Future<CameraAnimatedMoveResult> {
        val target = position.copy(zoom = clamp(position.zoom))
        if (target != this.position) {
            stateChannel.value = CameraState.FLY
            positionChannel.value = target
            stateChannel.value = CameraState.FREE
        }
        return ValueFuture(CameraAnimatedMoveResult.FINISHED)
    }

    internal fun clamp(zoom: Zoom): Zoom {
        val limits = zoomRestrictions ?: return zoom
        return Zoom(zoom.value.coerceIn(limits.minZoom.value, limits.maxZoom.value))
    }

    internal fun updateSize(size: ScreenSize) { sizeChannel.value = size }

    /** Screen pixel of the position point: the centre of the padded area. */
    internal fun anchor(): ScreenPoint {
        val p = padding
        return ScreenPoint(
            p.left + (size.width - p.left - p.right) * positionPoint.x,
            p.top + (size.height - p.top - p.bottom) * positionPoint.y
        )
    }

    override fun close() {}

    internal companion object {
        const val DEFAULT_ZOOM = 10f
        private const val TILE = 256.0

        /** Web Mercator world coordinates in [0, 1). */
        fun worldX(point: GeoPoint) = (point.longitude.value + 180.0) / 360.0
        fun worldY(point: GeoPoint): Double {
            val lat = point.latitude.value.coerceIn(-85.05112878, 85.05112878) * PI / 180.0
            return (1.0 - ln(tan(lat) + 1.0 / kotlin.math.cos(lat)) / PI) / 2.0
        }
        fun fromWorld(x: Double, y: Double) =
            GeoPoint(atan(kotlin.math.sinh(PI * (1.0 - 2.0 * y))) * 180.0 / PI, x * 360.0 - 180.0)
        fun worldPixels(zoom: Zoom) = TILE * exp(zoom.value * ln(2.0))
        fun zoomFor(worldSpan: Double, pixels: Double) = log2(pixels / TILE / worldSpan)
    }
}

class Projection internal constructor(private val camera: Camera) {
    /** Null while the map has no size. Tilt and bearing are not taken into account. */
    fun screenToMap(point: ScreenPoint): GeoPoint? {
        if (camera.size.width == 0 || camera.size.height == 0) return null
        val position = camera.position
        val scale = Camera.worldPixels(position.zoom)
        val anchor = camera.anchor()
        val x = Camera.worldX(position.point) + (point.x - anchor.x) / scale
        val y = Camera.worldY(position.point) + (point.y - anchor.y) / scale
        return Camera.fromWorld(x, y)
    }
}

/**
 * Position showing the whole geometry inside the camera's size less [screenArea]. Without a size,
 * or for a single point, the current zoom is kept.
 */
fun calcPosition(
    camera: Camera,
    geometry: Geometry,
    zoomToTiltRelation: Any? = null,
    screenArea: Padding = Padding(),
    tilt: Tilt? = null,
    bearing: Bearing? = null
): CameraPosition {
    val points = geometry.points
    val current = camera.position
    if (points.isEmpty()) return current
    val xs = points.map { Camera.worldX(it) }
    val ys = points.map { Camera.worldY(it) }
    val center = Camera.fromWorld((xs.min() + xs.max()) / 2, (ys.min() + ys.max()) / 2)
    val width = (camera.size.width - screenArea.left - screenArea.right).toDouble()
    val height = (camera.size.height - screenArea.top - screenArea.bottom).toDouble()
    val spanX = xs.max() - xs.min()
    val spanY = ys.max() - ys.min()
    val zoom = if (width <= 0 || height <= 0 || (spanX == 0.0 && spanY == 0.0)) current.zoom
    else Zoom(min(
        if (spanX > 0) Camera.zoomFor(spanX, width) else Double.MAX_VALUE,
        if (spanY > 0) Camera.zoomFor(spanY, height) else Double.MAX_VALUE
    ).toFloat())
    return CameraPosition(center, camera.clamp(zoom), tilt ?: current.tilt, bearing ?: current.bearing)
}
