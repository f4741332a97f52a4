/*
 * Represents a latitude/longitude pair that can go through a Parcel, be encoded by
 * kotlinx.serialization under a fixed serial name, and be converted to a GeoPoint. The Parcel
 * methods write and read lat before lng.
 */
package app.address.chooser

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.alneria.sdk.coordinates.GeoPoint
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

@Serializable
@SerialName("am.quanoza.main.domain.model.addresses.LocationModel")
data class LocationModel(
    val lat: Double,
    val lng: Double
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeDouble(lat)
        writeDouble(lng)
    }

    companion object CREATOR : Parcelable.Creator<LocationModel> {
        override fun createFromParcel(parcel: Parcel) =
            LocationModel(
                parcel.readDouble(),
                parcel.readDouble()
            )

        override fun newArray(size: Int): Array<LocationModel?> = arrayOfNulls(size)
    }

    /**
     * Returns true if either axis is exactly 0.0, not only when both are, so any point on the
     * equator counts.
     */
    fun hasZeroCoordinate(): Boolean = lat == 0.0 || lng == 0.0

    // Haversine distance in metres; true when the new location is more than 500 m away
    fun isFarFrom(newLocation: LocationModel): Boolean {
        // This is the mean Earth radius in metres, so the distance comes out in metres.
        val R = 6371000

        val deltaLat = newLocation.lat - lat
        val deltaLon = newLocation.lng - lng
        val latRad1 = Math.toRadians(lat)
        val latRad2 = Math.toRadians(newLocation.lat)
        val deltaLatRad = Math.toRadians(deltaLat)
        val deltaLonRad = Math.toRadians(deltaLon)

        val a = sin(deltaLatRad / 2).pow(2) +
                cos(latRad1) * cos(latRad2) * sin(deltaLonRad / 2).pow(2)
        // c is the central angle in radians. For example, two points 0.01° of latitude apart give
        // c ≈ 0.000175 and a distance of about 1112 m, which counts as far.
        val c = 2 * atan2(sqrt(a), sqrt(1 - a))

        val distance =
            R * c

        // A distance of exactly 500 m returns false.
        return distance > 500
    }

    fun toGeoPoint(): GeoPoint = GeoPoint(lat, lng)
}
