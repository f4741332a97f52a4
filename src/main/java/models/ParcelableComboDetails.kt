/*
 * Parcelable and Serializable payment summary that contains a list of InvoiceModel. writeToParcel
 * writes the scalar fields, then the invoice count, then each invoice through InvoiceModel's own
 * writer. ParcelableComboDetailsCreator reads them back in exactly that order, using
 * InvoiceModel.CREATOR for each entry.
 */
package models

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class ParcelableComboDetails(
    val amount: Double = -1.0,
    val paid: Boolean = false,
    val index: Int = -1,
    val comment: String = "",
    val dateMillis: Long = -1,
    val currency: String = "",
    val completed: String = "",
    val invoicePaid: Boolean = false,
    val invoice: List<InvoiceModel> = mutableListOf()
): Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeDouble(amount)
            writeInt(if (paid) 1 else 0)
            writeInt(index)
            writeString(comment)
            writeLong(dateMillis)
            writeString(currency)
            writeString(completed)
            writeInt(if (invoicePaid) 1 else 0)
            // The count has to come before the items so the reader knows how many records follow.
            // For example, two invoices are written as 2 followed by two seven-field InvoiceModel
            // records.
            writeInt(invoice.size)

            invoice.forEach { item ->
                item.writeToParcel(dest, flags)
            }
        }
    }

    class ParcelableComboDetailsCreator : Parcelable.Creator<ParcelableComboDetails> {
        override fun createFromParcel(parcel: Parcel): ParcelableComboDetails {
            val amount = parcel.readDouble()
            val paid = parcel.readInt() != 0
            val index = parcel.readInt()
            val comment = parcel.readString()
            val dateMillis = parcel.readLong()
            val currency = parcel.readString()
            val completed = parcel.readString()
            val invoicePaid = parcel.readInt() != 0
            val count = parcel.readInt()
            val invoice = ArrayList<InvoiceModel>(count)
            var position = 0
            // Each pass consumes one full InvoiceModel from the parcel, so the loop runs exactly
            // count times.
            while (position != count) {
                invoice.add(InvoiceModel.CREATOR.createFromParcel(parcel))
                position++
            }
            // The three strings are asserted non-null with !!, which matches the non-null values
            // written by writeToParcel.
            return ParcelableComboDetails(
                amount, paid, index, comment!!, dateMillis, currency!!, completed!!, invoicePaid, invoice
            )
        }

        override fun newArray(size: Int): Array<ParcelableComboDetails?> {
            return arrayOfNulls(size)
        }
    }

     companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableComboDetails> = ParcelableComboDetailsCreator()
    }
}
