package app.map

import ru.alneria.sdk.coordinates.GeoPoint
import ru.alneria.sdk.map.Color
import ru.alneria.sdk.map.Polyline

/**
 * Builds the route polylines drawn on the map. The map stand-in draws no outline, so withOutline
 * changes nothing there.
 */
object PolylineFactory {
    fun createRoute(points: List<GeoPoint>, color: Color, withOutline: Boolean): Polyline? =
        Polyline(points, color)

    /** levels holds one traffic level (0 undefined … 4 dark red) per gap between points. */
    fun createTrafficRoute(points: List<GeoPoint>, levels: ByteArray, withOutline: Boolean): Polyline? =
        Polyline(points).also { it.levels = levels }

    fun createPolyline(points: List<GeoPoint>, color: Color, isClosed: Boolean = false): Polyline =
        Polyline(if (isClosed && points.isNotEmpty()) points + points.first() else points, color)
}
