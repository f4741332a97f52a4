/*
 * Extension helpers that measure distances in meters with Android's Location.distanceBetween and
 * compute the bounding corners of a list of GeoPoints.
 */
package app.geo.map

import android.location.Location
import ru.alneria.sdk.coordinates.GeoPoint

fun GeoPoint.distanceMeters(po: GeoPoint): Float {
    val result = FloatArray(1)
    Location.distanceBetween(
        this.latitude.value, this.longitude.value,
        po.latitude.value, po.longitude.value,
        result
    )
    return result[0]
}

/**
 * On an empty list maxByOrNull returns null, and last() then throws NoSuchElementException.
 */
private fun List<GeoPoint>.maxLongitudePoint(): GeoPoint = maxByOrNull { it.longitude.value } ?: last()
private fun List<GeoPoint>.maxLatitudePoint(): GeoPoint = maxByOrNull { it.latitude.value } ?: last()

/**
 * Latitude and longitude are maximized separately, so the corner may match no input point; for
 * example, (1,5) and (3,2) give (3,5).
 */
fun List<GeoPoint>.northEastCorner() = GeoPoint(
    maxLatitudePoint().latitude.value,
    maxLongitudePoint().longitude.value
)

private fun List<GeoPoint>.minLatitudePoint(): GeoPoint = minByOrNull { it.latitude.value } ?: first()
private fun List<GeoPoint>.minLongitudePoint(): GeoPoint = minByOrNull { it.longitude.value } ?: first()

/**
 * Uses minima per axis, so (1,5) and (3,2) give (1,2); an empty list throws from first().
 */
fun List<GeoPoint>.southWestCorner() = GeoPoint(
    minLatitudePoint().latitude.value,
    minLongitudePoint().longitude.value
)

/**
 * Reads index 0 as latitude and index 1 as longitude; an array shorter than two returns 0 instead
 * of throwing.
 */
fun Array<Double>.distanceMetersRaw(other: Array<Double>): Float {
    if (this.size < 2 || other.size < 2) return 0f
    val result = FloatArray(1)
    Location.distanceBetween(this[0], this[1], other[0], other[1], result)
    return result[0]
}
