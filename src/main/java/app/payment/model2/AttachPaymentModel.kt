/*
 * Holds an optional payment id and card details that Android can pass between components in a
 * Parcel, and kotlinx can serialize under the fixed serial name below. writeToParcel and
 * CREATOR.createFromParcel must use the same field order and markers.
 */
package app.payment.model2

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("am.quanoza.main.domain.model.payment.AttachPaymentModel")
class AttachPaymentModel(
        val paymentId : Long? = null,
        val cardNumber : String? = null,
        val cardName : String? = null,
        val cardType : Int? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable numbers get a 0/1 presence marker first, because writeLong cannot store null;
        // paymentId 42 writes 1 then 42, and null writes only 0.
        if (paymentId == null) {
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeLong(paymentId)
        }

        // writeString records null itself, so strings need no marker.
        parcel.writeString(cardNumber)

        parcel.writeString(cardName)

        if (cardType == null) {
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(cardType)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AttachPaymentModel> = object : Parcelable.Creator<AttachPaymentModel> {
            override fun createFromParcel(parcel: Parcel): AttachPaymentModel {
                // Reads in write order (marker, optional long, two strings, marker, optional int),
                // so any change on one side must be mirrored on the other.
                return AttachPaymentModel(
                        if (parcel.readInt() == 0) null else parcel.readLong(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<AttachPaymentModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
