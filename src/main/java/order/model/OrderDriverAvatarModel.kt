/*
 * Wraps a driver's avatar url for kotlinx serialization and for Parcel transfer, where the one
 * nullable string is the whole parcel form.
 */
package order.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("am.quanoza.main.domain.model.order.OrderDriverAvatarModel")
class OrderDriverAvatarModel(val url: String? = null) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeString accepts null directly, so no presence flag is needed here.
        dest.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderDriverAvatarModel> = object : Parcelable.Creator<OrderDriverAvatarModel> {
            override fun createFromParcel(parcel: Parcel): OrderDriverAvatarModel {
                return OrderDriverAvatarModel(parcel.readString())
            }

            override fun newArray(size: Int): Array<OrderDriverAvatarModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
