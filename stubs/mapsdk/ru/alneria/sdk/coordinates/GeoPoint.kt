// Stand-in for the missing map SDK's coordinates (geographic point, latitude, longitude, bearing).
package ru.alneria.sdk.coordinates

import android.location.Location

data class Latitude(val value: Double)

data class Longitude(val value: Double)

data class Bearing(val value: Double)

data class GeoPoint(val latitude: Latitude, val longitude: Longitude) {
    constructor(latitude: Double, longitude: Double) : this(Latitude(latitude), Longitude(longitude))

    /** Distance in meters. */
    fun distanceTo(other: GeoPoint): Double {
        val result = FloatArray(1)
        Location.distanceBetween(latitude.value, longitude.value, other.latitude.value, other.longitude.value, result)
        return result[0].toDouble()
    }
}
