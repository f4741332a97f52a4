/*
 * Carries an order id and its destination coordinates, read from and written to the JSON key
 * "destination", and can be passed through an Android Parcel. The parcel layout is the id as a
 * long, then the list length, then each double, and createFromParcel reads the values back in that
 * order.
 */
package am.quanoza.main.app.models.order

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ConcludingOrderModel(
    val orderId:Long,
    @SerialName("destination")
    val destinationLngLat:List<Double>
):Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, p1: Int) {
        parcel.writeLong(orderId)
        // The length goes first so the reader knows how many doubles follow. For example, [44.5,
        // 40.2] writes 2, then 44.5, then 40.2.
        parcel.writeInt(destinationLngLat.size)
        destinationLngLat.forEach {
            parcel.writeDouble(it)
        }
    }
    companion object CREATOR : Parcelable.Creator<ConcludingOrderModel> {
        override fun createFromParcel(parcel: Parcel): ConcludingOrderModel {
            val orderId = parcel.readLong()
            val sizeDestinationLngLat = parcel.readInt()
            val destinationLngLat = mutableListOf<Double>()
            // A size of 0 makes repeat run zero times, which yields an empty list.
            repeat(sizeDestinationLngLat){
                destinationLngLat.add(parcel.readDouble())
            }
            return ConcludingOrderModel(orderId,destinationLngLat)
        }

        override fun newArray(size: Int): Array<ConcludingOrderModel?> {
            return arrayOfNulls(size)
        }
    }
}
