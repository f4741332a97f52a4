package app.geo.map

import polyline.PolylineParser
import ru.alneria.sdk.coordinates.GeoPoint

object PolylineDecoder {

    fun decodePolyline(polyline: String): List<GeoPoint> {
        // Each parsed point becomes a GeoPoint with the same latitude and longitude, in the same
        // order.
        return PolylineParser.parse(polyline).map { GeoPoint(it.latitude, it.longitude) }
    }
}
