/*
 * Holds driver details decoded from JSON, with every field optional and defaulting to null, and
 * makes them Parcelable by hand. writeToParcel writes the fields in a fixed order and gives each
 * nullable number and the nested avatar a leading int flag. createFromParcel reads them back in
 * exactly that order, so the two must change together.
 */
package app.order.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OrderDriverResponseModel(
    @SerialName("firstName")
    val firstName: String? = null,

    @SerialName("mobile")
    val mobile: String? = null,

    @SerialName("userId")
    val userId: Long? = null,

    @SerialName("rating")
    val rating: Double? = null,

    @SerialName("avatar")
    val avatar: OrderDriverAvatarResponseModel? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderDriverResponseModel> =
            object : Parcelable.Creator<OrderDriverResponseModel> {
                override fun createFromParcel(parcel: Parcel): OrderDriverResponseModel {
                    return OrderDriverResponseModel(
                        firstName = parcel.readString(),
                        mobile = parcel.readString(),
                        userId = if (parcel.readInt() == 0) null else parcel.readLong(),
                        rating = if (parcel.readInt() == 0) null else parcel.readDouble(),
                        avatar = if (parcel.readInt() == 0)  null else OrderDriverAvatarResponseModel.CREATOR.createFromParcel(parcel)
                    )
                }

                override fun newArray(size: Int): Array<OrderDriverResponseModel?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    // Each nullable value is preceded by a presence flag (0 = null, 1 = present)
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(firstName)
        dest.writeString(mobile)

        if (userId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // For example, userId 42 writes int 1 then long 42, while a null userId writes only
            // int 0 with no placeholder long.
            dest.writeLong(userId)
        }

        if (rating == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(rating)
        }

        if (avatar == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            avatar.writeToParcel(dest, flags)
        }
    }
}
