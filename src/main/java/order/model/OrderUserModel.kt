/*
 * Holds an order user's optional first name and mobile number, parcelable on Android and
 * serializable with kotlinx.serialization; CREATOR reads the two strings in the order
 * writeToParcel writes them.
 */
package order.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class OrderUserModel(
    val firstName: String? = null,
    val mobile: String? = null,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderUserModel> = object : Parcelable.Creator<OrderUserModel> {
            override fun createFromParcel(parcel: Parcel): OrderUserModel {
                // Parcel.readString can return null, which fits the nullable fields, so a null
                // that writeToParcel writes comes back as null.
                return OrderUserModel(
                    parcel.readString(),
                    parcel.readString(),
                )
            }
            override fun newArray(size: Int): Array<out OrderUserModel?> {
                return arrayOfNulls<OrderUserModel?>(size)
            }
        }
        
    }
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(firstName)
        parcel.writeString(mobile)
    }
    
}
