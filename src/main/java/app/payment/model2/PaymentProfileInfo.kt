/*
 * Holds a profile's linked users and attached payments, serialisable with kotlinx.serialization
 * and as an Android Parcel. Each list is written as a flag, a count and then its items. The
 * creator reads the two lists back in that order, linkedUsers first.
 */
package app.payment.model2

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName fixes the name kotlinx.serialization records for this type, apart from the Kotlin
 * class name or package.
 */
@Serializable
@SerialName("com.example.main.domain.model.payment.PaymentProfileInfoModel")
class PaymentProfileInfo(
    val linkedUsers: List<LinkedUserModel>? = null,
    val attachPayments: List<AttachPaymentModel>? = null,
) : Parcelable {
    class PaymentProfileInfoCreator : Parcelable.Creator<PaymentProfileInfo> {
        override fun createFromParcel(parcel: Parcel): PaymentProfileInfo {
            return PaymentProfileInfo(
                when(parcel.readInt()) {
                    0 -> null
                    else -> MutableList(parcel.readInt()) {
                        parcelableCreator<LinkedUserModel>().createFromParcel(parcel)
                    }
                },
                when(parcel.readInt()) {
                    0 -> null
                    else -> MutableList(parcel.readInt()) {
                        AttachPaymentModel.CREATOR.createFromParcel(parcel)
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<PaymentProfileInfo?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Nullable lists are written as a presence flag, the size, then the items
        if (linkedUsers == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(linkedUsers.size)
            linkedUsers.forEach { user -> user.writeToParcel(dest, flags) }
        }
        if (attachPayments == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(attachPayments.size)
            attachPayments.forEach { payment -> payment.writeToParcel(dest, flags) }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentProfileInfo> = PaymentProfileInfoCreator()
    }
}
