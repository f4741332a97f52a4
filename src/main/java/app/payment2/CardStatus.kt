package app.payment2

import android.os.Parcel
import android.os.Parcelable
import app.resources.ColorRes
import app.resources.DrawableRes

/**
 * Status of a saved card, decoded from the payment's "status" field by StatusSerializer.
 * The editable flag is set by the list builders (PaymentListItem).
 */
enum class CardStatus(private var editable: Boolean = false) : Parcelable {
    OK, DEBT, BLOCKED, OWNED, LOCKED(true);

    fun isOwned(): Boolean = this == OWNED

    fun isEditable(): Boolean = editable

    /** A card that is not OK is shown in the error colour, with the warning mark. */
    val showImportantIcon: Boolean get() = this != OK

    val cardNumberColorRes: Int get() = if (this == OK) ColorRes.primary_text else ColorRes.error

    val ownerNameColorRes: Int get() = if (this == OK) ColorRes.secondaryText else ColorRes.error

    /** Status mark beside the card; none for an OK card. */
    val iconRes: Int get() = if (this == OK) 0 else DrawableRes.ic_warning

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
