/*
 * Holds one optional text value from an order response, decoded from the "text" JSON key and
 * carried through a Parcel. It is a plain class, not a data class, so two instances compare by
 * reference.
 */
package app.order.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.order.OrderSyveViaSurgeResponseModel")
class OrderSyveViaSurgeResponseModel(
    @SerialName("text") val text: String? = null,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OrderSyveViaSurgeResponseModel> {
            override fun createFromParcel(parcel: Parcel) = OrderSyveViaSurgeResponseModel(
                parcel.readString(),
            )

            override fun newArray(size: Int) = arrayOfNulls<OrderSyveViaSurgeResponseModel>(size)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeString accepts null, so a null text comes back as null from readString in
        // createFromParcel.
        dest.writeString(text)
    }
}
