/*
 * Holds three boolean flags that can be serialized with kotlinx.serialization or passed through an
 * Android Parcel. writeToParcel and createFromParcel must use the same field order.
 */
package am.quanoza.main.app.models.order

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class Change(
    val payment: Boolean,
    val destination: Boolean,
    val promo: Boolean
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, p1: Int) {
        // Each flag is written as an int, 1 or 0. Reading treats any nonzero value as true.
        parcel.writeInt(if (payment) 1 else 0)
        parcel.writeInt(if (destination) 1 else 0)
        parcel.writeInt(if (promo) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<Change> {
        override fun createFromParcel(parcel: Parcel): Change {
            return Change(parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0)
        }

        /**
         * Supplies the empty array that the Parcelable framework fills when it reads arrays of
         * Change.
         */
        override fun newArray(size: Int): Array<Change?> {
            return arrayOfNulls(size)
        }
    }

}
