/*
 * Holds a driver's name, phone, id, rating and optional avatar, and can be serialized by kotlinx
 * or passed through Android Parcels. writeToParcel and OrderDriverModelCreator must agree on field
 * order. Two strings come first. Each nullable non-string field then gets an int flag, 0 for null
 * and 1 for present, followed by the value only when present.
 */
package order.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class OrderDriverModel(
    /**
     * Имя пользователя.
     */
    val firstName: String? = null,
    /**
     * Мобильный телефон.
     */
    val mobile: String? = null,
    /**
     * Идентификатор пользователя.
     */
    val userId: Long? = null,
    /**
     * Рейтинг.
     */
    val rating: Double? = null,
    /**
     * Аватар водителя (может быть null).
     */
    val avatar: OrderDriverAvatarModel? = null,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(firstName)
            writeString(mobile)
            // Primitives have no null encoding in a Parcel, so a presence flag precedes the value:
            // userId 42 writes 1 then 42, while a null userId writes only 0.
            if (userId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(userId)
            }
            if (rating == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(rating)
            }
            if (avatar == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The avatar writes its fields inline into this same parcel, so its creator must
                // read them right after the flag.
                avatar.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderDriverModel> = OrderDriverModelCreator()
    }

    class OrderDriverModelCreator : Parcelable.Creator<OrderDriverModel> {
        override fun createFromParcel(parcel: Parcel): OrderDriverModel {
            // Arguments are read positionally in writeToParcel's order, so reordering either side
            // shifts every later read.
            return OrderDriverModel(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readLong()
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readDouble()
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    OrderDriverAvatarModel.CREATOR.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<out OrderDriverModel?> {
            return arrayOfNulls(size)
        }
    }
}
