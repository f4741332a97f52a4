/*
 * Carries an order id with a position, serializable with kotlinx.serialization and passable as an
 * Android Parcelable; the companion CREATOR rebuilds it by reading the fields in the same order
 * writeToParcel writes them.
 */
package order.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import ru.alneria.sdk.coordinates.GeoPoint

@Serializable
data class ConcludingOrderModel(
    val orderId: Long,
    val lat: Double,
    val lng: Double,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<ConcludingOrderModel> = object : Parcelable.Creator<ConcludingOrderModel> {
            override fun createFromParcel(parcel: Parcel): ConcludingOrderModel {
                // Parcel reads are positional (a long, then lat, then lng), so any reordering in
                // writeToParcel must be matched here.
                return ConcludingOrderModel(
                    parcel.readLong(),
                    parcel.readDouble(),
                    parcel.readDouble(),
                )
            }
            override fun newArray(size: Int): Array<out ConcludingOrderModel?> {
                return arrayOfNulls<ConcludingOrderModel?>(size)
            }
        }
    }
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(orderId)
        parcel.writeDouble(lat)
        parcel.writeDouble(lng)
    }
    fun toGeoPoint() = GeoPoint(lat, lng)
}
