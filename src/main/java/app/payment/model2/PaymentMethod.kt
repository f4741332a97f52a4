/*
 * Moves one payment method between Android components by flattening it into a Parcel and
 * rebuilding it. writeToParcel writes the fields in declaration order. Each nullable Boolean or
 * Int gets an int flag before it. PaymentModelCreator reads the fields back in exactly that order.
 * The status is written and read by CardStatus's own parcel methods. Any change to the order or
 * the flag scheme on one side must be made on the other too, or every later field is read from the
 * wrong position.
 */
package app.payment.model2

import android.os.Parcel
import android.os.Parcelable
import app.payment2.CardStatus

data class PaymentMethod(
    val paymentId: Long,
    val name: String? = null,
    val isDefault: Boolean? = null,
    val cardName: String? = null,
    val cardNumber: String? = null,
    val block: Boolean? = null,
    val cardType: Int? = null,
    val status: CardStatus,
    var profileId: Long,
    val paymentInfo: String? = null,
) : Parcelable {
    class PaymentModelCreator : Parcelable.Creator<PaymentMethod> {
        override fun createFromParcel(parcel: Parcel): PaymentMethod {
            // Arguments follow writeToParcel's order. Each when reads the presence flag and reads
            // a value only when the flag is non-zero. isDefault=false arrives as 1 then 0 and
            // becomes false, while null arrives as a single 0.
            return PaymentMethod(
                parcel.readLong(),
                parcel.readString(),
                when(parcel.readInt()) {
                    0 -> null
                    else -> parcel.readInt() != 0
                },
                parcel.readString(),
                parcel.readString(),
                when(parcel.readInt()) {
                    0 -> null
                    else -> parcel.readInt() != 0
                },
                when(parcel.readInt()) {
                    0 -> null
                    else -> parcel.readInt()
                },
                status = CardStatus.CREATOR.createFromParcel(parcel),
                parcel.readLong(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<PaymentMethod?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun toString(): String {
        return "PaymentModel(paymentId=$paymentId, name=$name, default=$isDefault, cardName=$cardName, " +
                "cardNumber=$cardNumber, block=$block, cardType=$cardType, status=$status, " +
                "profileId=$profileId, paymentInfo=$paymentInfo)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(paymentId)
        writeString(name)
        // Nullable values are written as a presence flag followed by the value
        if (isDefault == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (isDefault) {1} else {0})
        }
        writeString(cardName)
        writeString(cardNumber)
        if (block == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (block) {1} else {0})
        }
        if (cardType == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(cardType)
        }
        // How status is encoded is up to CardStatus, and CardStatus.CREATOR in createFromParcel
        // must read exactly what this writes.
        status.writeToParcel(dest, flags)
        writeLong(profileId)
        writeString(paymentInfo)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentMethod> = PaymentModelCreator()
    }
}
