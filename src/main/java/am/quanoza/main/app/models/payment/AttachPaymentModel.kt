/*
 * Describes one attached payment card, whose id comes from the JSON key "upid", and makes it
 * Parcelable. Each nullable Int is written as a presence flag followed by its value, while the
 * strings go straight through writeString, which keeps null itself.
 */
package am.quanoza.main.app.models.payment

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class AttachPaymentModel(
    @SerialName("upid")
    val paymentId: Int? = null,
    val cardNumber: String? = null,
    val cardName: String? = null,
    val cardType: Int? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // For example, paymentId 42 writes 1 and then 42, while null writes only 0, so the reader
        // checks the flag before it reads a value.
        if (paymentId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(paymentId)
        }
        out.writeString(cardNumber)
        out.writeString(cardName)
        if (cardType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(cardType)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AttachPaymentModel> = object : Parcelable.Creator<AttachPaymentModel> {
            // Must mirror writeToParcel: the id flag and value, the card number, the card name,
            // then the type flag and value.
            override fun createFromParcel(parcel: Parcel): AttachPaymentModel {
                return AttachPaymentModel(
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    },
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    },
                )
            }

            override fun newArray(size: Int): Array<AttachPaymentModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
