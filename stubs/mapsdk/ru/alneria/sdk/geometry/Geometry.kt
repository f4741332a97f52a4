// Stand-in for the missing map SDK's geometry (points with elevation, point and complex geometries).
package ru.alneria.sdk.geometry

import ru.alneria.sdk.coordinates.GeoPoint
import ru.alneria.sdk.coordinates.Latitude
import ru.alneria.sdk.coordinates.Longitude

data class Elevation(val value: Float)

data class GeoPointWithElevation(val latitude: Latitude, val longitude: Longitude, val elevation: Elevation = Elevation(0f)) {
    constructor(point: GeoPoint) : this(point.latitude, point.longitude)
    constructor(latitude: Double, longitude: Double) : this(Latitude(latitude), Longitude(longitude))

    fun toGeoPoint(): GeoPoint = GeoPoint(latitude, longitude)
}

sealed class Geometry {
    internal abstract val points: List<GeoPoint>
}

class PointGeometry(val point: GeoPoint) : Geometry() {
    override val points: List<GeoPoint> get() = listOf(point)
}

class ComplexGeometry(val elements: List<Geometry>) : Geometry() {
    override val points: List<GeoPoint> get() = elements.flatMap { it.points }
}
