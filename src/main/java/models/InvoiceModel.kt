/*
 * Parcelable and Serializable invoice line whose fields default to -1, false or an empty string.
 * writeToParcel and InvoiceModelCreator must handle the seven fields in the same order and with
 * the same types, because a Parcel is read back by position.
 */
package models

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class InvoiceModel(
    val id: Int = -1,
    val unit: Int = -1,
    val order: Int = -1,
    val price: Double = -1.0,
    val metric: Double = -1.0,
    val discount: Boolean = false,
    val displayName: String = ""
): Parcelable, Serializable {
     override fun describeContents(): Int {
         return 0
     }

     override fun writeToParcel(dest: Parcel, flags: Int) {
         dest.run {
             writeInt(id)
             writeInt(unit)
             writeInt(order)
             writeDouble(price)
             writeDouble(metric)
             // A Boolean is stored as an int, 1 or 0. The creator reads any non-zero value back as
             // true.
             writeInt(if (discount) 1 else 0)
             writeString(displayName)
         }
     }

     class InvoiceModelCreator : Parcelable.Creator<InvoiceModel> {
         override fun createFromParcel(parcel: Parcel): InvoiceModel {
             // The arguments follow the write order. displayName is asserted non-null with !!,
             // matching the non-null String that was written.
             return InvoiceModel(
                 parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readDouble(),
                 parcel.readDouble(), parcel.readInt() != 0, parcel.readString()!!
             )
         }

         override fun newArray(size: Int): Array<InvoiceModel?> {
             return arrayOfNulls(size)
         }
     }

     companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InvoiceModel> = InvoiceModelCreator()
    }
}
