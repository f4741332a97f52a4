/*
 * Carries a cancellation reason id and text as a Parcelable. The id is written behind an int
 * presence flag so that a null id survives the round trip.
 */
package order.model

import android.os.Parcel
import android.os.Parcelable

data class OrderCancelReasonModel constructor(
    val reasonId: Long?,
    val reason: String?
) : Parcelable {

    /**
     * Mirrors writeToParcel: a 0 flag means no id follows; otherwise the long is read before the
     * reason string.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt().let {
            if (it == 0) null else parcel.readLong()
        },
        parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * For example, reasonId 7 writes flag 1, then 7, then the reason text.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        reasonId.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeLong(it)
            }
        }
        dest.writeString(reason)
    }

    companion object CREATOR : Parcelable.Creator<OrderCancelReasonModel> {
        override fun createFromParcel(parcel: Parcel): OrderCancelReasonModel {
            return OrderCancelReasonModel(parcel)
        }

        override fun newArray(size: Int): Array<OrderCancelReasonModel?> {
            return arrayOfNulls(size)
        }
    }

}
