/*
 * Wraps an optional manufacturer name that kotlinx can serialize and Android can parcel as one
 * string.
 */
package order.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class OrderManufacturerModel(
    /**
     * Название производителя.
     */
    val name: String? = null,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderManufacturerModel> = OrderManufacturerModelCreator()
    }

    class OrderManufacturerModelCreator : Parcelable.Creator<OrderManufacturerModel> {
        override fun createFromParcel(parcel: Parcel) : OrderManufacturerModel {
            // Reads the single string written by writeToParcel, so a null name comes back as null.
            return OrderManufacturerModel(parcel.readString())
        }

        override fun newArray(size: Int): Array<OrderManufacturerModel?> {
            return arrayOfNulls(size)
        }
    }
}
