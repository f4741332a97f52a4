/*
 * Holds the first name and mobile number of an order's user. It is decoded from JSON by
 * kotlinx.serialization and parcelled by hand. writeToParcel writes firstName and then mobile, and
 * createFromParcel reads them in that same order into the constructor's positional parameters.
 */
package app.order.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.order.OrderUserResponseModel")
data class OrderUserResponseModel(
    @SerialName("firstName") val firstName: String? = null,
    @SerialName("mobile") val mobile: String? = null,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OrderUserResponseModel> {
            override fun createFromParcel(parcel: Parcel) = OrderUserResponseModel(
                parcel.readString(),
                parcel.readString(),
            )

            override fun newArray(size: Int) = arrayOfNulls<OrderUserResponseModel>(size)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The reader matches values by position, not by name. Swapping these two writes would make
        // firstName come back holding the mobile number.
        dest.writeString(firstName)
        dest.writeString(mobile)
    }
}
