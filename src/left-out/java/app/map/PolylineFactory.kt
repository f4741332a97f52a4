package app.map

import ru.alneria.sdk.coordinates.GeoPoint
import ru.alneria.sdk.map.Color
import ru.alneria.sdk.map.Polyline

object PolylineFactory {
    fun createPolyline(points: List<GeoPoint>, color: Color, isClosed: Boolean = false): Polyline =
        Polyline(if (isClosed && points.isNotEmpty()) points + points.first() else points, color)
}
