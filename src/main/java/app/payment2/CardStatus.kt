package app.payment2

import android.os.Parcel
import android.os.Parcelable

/**
 * Status of a saved card, decoded from the payment's "status" field by StatusSerializer.
 * The editable flag is set by the list builders (PaymentListItem).
 */
enum class CardStatus(private var editable: Boolean = false) : Parcelable {
    OK, DEBT, BLOCKED, OWNED, LOCKED(true);

    fun isOwned(): Boolean = this == OWNED

    fun isEditable(): Boolean = editable

    fun setEditable(editable: Boolean) {
        this.editable = editable
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardStatus> = object : Parcelable.Creator<CardStatus> {
            override fun createFromParcel(parcel: Parcel): CardStatus = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<CardStatus?> = arrayOfNulls(size)
        }
    }
}
