/*
 * Carries a payment's method code, card number and card type, decoded from JSON with each field
 * null when absent. The CREATOR companion and the Parcel constructor rebuild it from a Parcel.
 */
package app.orderhistory.details

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PaymentResponseModel(
    @SerialName("method")
    val method: Int? = null,
    @SerialName("card_number")
    val cardNumber: String? = null,
    @SerialName("card_type")
    val cardType: String? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<PaymentResponseModel> {
        override fun createFromParcel(parcel: Parcel): PaymentResponseModel = PaymentResponseModel(parcel)
        override fun newArray(size: Int): Array<PaymentResponseModel?> = arrayOfNulls(size)
    }

    constructor(parcel: Parcel) : this(
        if(parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString()
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A nullable Int is written as a presence flag: 1 then the value, or a lone 0 for null.
        // For example, method 3 writes 1, 3. The constructor reads this flag before the value.
        method?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)

        dest.writeString(cardNumber)
        dest.writeString(cardType)
    }
}
