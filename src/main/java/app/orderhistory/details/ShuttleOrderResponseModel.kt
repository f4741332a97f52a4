/*
 * Holds a shuttle order's reserved seats, pair code, paid flag and cancel lock time, each null
 * when missing from the JSON, and carries them through Android Parcels. Parcel data has no keys,
 * so writeToParcel and the Parcel constructor must keep the same field order.
 */
package app.orderhistory.details

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ShuttleOrderResponseModel(
    @SerialName("seats_reserved")
    val seatsReserved: Int? = null,
    @SerialName("pair_code")
    val pairCode: Int? = null,
    @SerialName("is_paid")
    val isPaid: Boolean? = null,
    @SerialName("cancel_lock_time")
    val cancelLockTime: String? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ShuttleOrderResponseModel> {
        override fun createFromParcel(parcel: Parcel): ShuttleOrderResponseModel = ShuttleOrderResponseModel(parcel)
        override fun newArray(size: Int): Array<ShuttleOrderResponseModel?> = arrayOfNulls(size)
    }

    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString()
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        seatsReserved?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)

        pairCode?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)

       isPaid?.let {
            dest.writeInt(1)
            // compareTo(false) turns true into 1 and false into 0, matching the != 0 check on
            // read.
            dest.writeInt(it.compareTo(false))
        } ?: dest.writeInt(0)

        dest.writeString(cancelLockTime)
    }
}
