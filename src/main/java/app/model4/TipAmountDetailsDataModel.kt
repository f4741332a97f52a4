/*
 * Parcels a tip entry whose id and amount may each be null. It writes an int flag (0 absent, 1
 * present) before each value so the reader knows whether to consume it.
 */
package app.model4

import android.os.Parcel
import android.os.Parcelable

data class TipAmountDetailsDataModel(
    val id: Long?,
    val amount: Int?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TipAmountDetailsDataModel> =
            object : Parcelable.Creator<TipAmountDetailsDataModel> {
                override fun createFromParcel(parcel: Parcel): TipAmountDetailsDataModel {
                    return TipAmountDetailsDataModel(
                        if (parcel.readInt() == 0) null else parcel.readLong(),
                        if (parcel.readInt() == 0) null else parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<TipAmountDetailsDataModel?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(id)
        }

        if(amount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(amount)
        }
    }
}
