/*
 * Holds a route's bounding-box corners, listed northeast first.
 */
package app.map2

import ru.alneria.sdk.coordinates.GeoPoint

data class RouteBoundsModel(
    val northEast: GeoPoint,
    val southWest: GeoPoint,
) {
    fun getPoints(): List<GeoPoint> = listOf(northEast, southWest)
}
