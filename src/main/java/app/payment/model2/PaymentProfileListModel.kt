/*
 * Wraps an optional list of payment profiles for kotlinx.serialization and Parcel transfer, using
 * the same flag, count and items layout that the creator reads back.
 */
package app.payment.model2

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.main.domain.model.payment.PaymentProfileListModel")
class PaymentProfileListModel(
    val profiles: List<PaymentProfile>? = null,
) : Parcelable {
    class PaymentProfileListCreator : Parcelable.Creator<PaymentProfileListModel> {
        override fun createFromParcel(parcel: Parcel): PaymentProfileListModel {
            return PaymentProfileListModel(
                when(parcel.readInt()) {
                    0 -> null
                    else -> MutableList(parcel.readInt()) {
                        parcelableCreator<PaymentProfile>().createFromParcel(parcel)
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<PaymentProfileListModel?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A nullable list is written as a presence flag, the size, then the items
        if (profiles == null) {
            dest.writeInt(0)
            // Returning early leaves a null list as a single 0 flag, which matches the reader,
            // since it reads no size after a zero.
            return
        }
        dest.writeInt(1)
        dest.writeInt(profiles.size)
        profiles.forEach { profile -> profile.writeToParcel(dest, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentProfileListModel> = PaymentProfileListCreator()
    }
}
