/*
 * Decodes an encoded polyline string into GeoPoints.
 */
package app.geo.map

import com.mapbox.geojson.utils.PolylineUtils
import ru.alneria.sdk.coordinates.GeoPoint

object PolylineDecoder {

    fun decodePolyline(polyline: String): List<GeoPoint> {
        // Precision 5 means coordinates were scaled by 100000 when encoded.
        return PolylineUtils.decode(polyline, 5).map { GeoPoint(it.latitude(), it.longitude()) }
    }
}
