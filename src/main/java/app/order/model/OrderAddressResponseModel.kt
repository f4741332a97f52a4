/*
 * Describes an order's delivery address, decoded from JSON by kotlinx.serialization and passed
 * between Android components through a Parcel. The hand-written CREATOR and writeToParcel must
 * stay in step. writeToParcel writes a presence flag, then the nested location if there is one,
 * then six strings in declaration order. createFromParcel reads them back in exactly that order.
 */
package app.order.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.order.OrderAddressResponseModel")
data class OrderAddressResponseModel(
    @SerialName("location") val location: LocationResponseModel? = null,
    @SerialName("address") val address: String? = null,
    @SerialName("apartment") val apartment: String? = null,
    @SerialName("entrance") val entrance: String? = null,
    @SerialName("floor") val floor: String? = null,
    @SerialName("mobile") val mobile: String? = null,
    @SerialName("note") val note: String? = null,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OrderAddressResponseModel> {
            // Reads the int flag first. A value of 0 means the location was null. Any other value
            // lets the nested LocationResponseModel creator consume its own bytes before the six
            // strings are read.
            override fun createFromParcel(parcel: Parcel) = OrderAddressResponseModel(
                if (parcel.readInt() == 0) null
                else parcelableCreator<LocationResponseModel>().createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )

            override fun newArray(size: Int) = arrayOfNulls<OrderAddressResponseModel>(size)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // The 0/1 marker tells the reader whether location bytes follow. Without it, a null
            // location could not be told apart from the start of the address string.
            if (location == null) {
                writeInt(0)
            } else {
                writeInt(1)
                location.writeToParcel(dest, flags)
            }
            // These writes must match the order of the readString calls in createFromParcel.
            // Swapping two of them would silently swap the values, so apartment could come back as
            // entrance.
            writeString(address)
            writeString(apartment)
            writeString(entrance)
            writeString(floor)
            writeString(mobile)
            writeString(note)
        }
    }
}
