/*
 * Serializable shape holding nested coordinate lists and a type string, convertible to Mapbox
 * points.
 */
package am.quanoza.main.app.models.yerevanzones

import com.mapbox.geojson.Point
import kotlinx.serialization.Serializable

/**
 * getPoints keeps the outer list nesting and reads only the first two numbers of each pair, so
 * [44.5, 40.2, 0.0] gives one Point and any extra values are ignored.
 */
@Serializable
data class Geometry(
    val coordinates: List<List<List<Double>>>,
    val type: String
) {
    // Each coordinate pair is [longitude, latitude].
    fun getPoints(): List<List<Point>> =
        coordinates.map { item ->
            item.map { point ->
                Point.fromLngLat(point[0], point[1])
            }
        }
}
