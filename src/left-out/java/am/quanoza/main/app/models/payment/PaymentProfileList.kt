/*
 * Holds two optional lists, payment profiles and suggestions, and is both kotlinx-serializable and
 * hand-written Parcelable. writeToParcel and createFromParcel must match step for step. Each list
 * is written as a 0/1 null flag, then its size, then its elements, and each suggestion gets its
 * own 0/1 flag as well.
 */
package am.quanoza.main.app.models.payment

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
class PaymentProfileList(
    val profiles: List<PaymentProfile>? = null,
    val suggestions: List<ProfileSuggestModel?>? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * For example, null profiles and suggestions [a, null] write 0, then 1, 2, 1, the fields of a,
     * and finally 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (profiles == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(profiles.size)
            profiles.forEach { it.writeToParcel(out, flags) }
        }
        if (suggestions == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(suggestions.size)
            suggestions.forEach {
                if (it == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    it.writeToParcel(out, flags)
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentProfileList> = object : Parcelable.Creator<PaymentProfileList> {
            override fun createFromParcel(parcel: Parcel): PaymentProfileList {
                // Kotlin evaluates the arguments left to right, so the reads follow the order
                // writeToParcel wrote them in; reordering either side would misread every later
                // int.
                return PaymentProfileList(
                    if (parcel.readInt() == 0) null else {
                        // The initializer runs once per index, in order, so each profile is read
                        // from the parcel in turn.
                        MutableList(parcel.readInt()) {
                            PaymentProfile.CREATOR.createFromParcel(parcel)
                        }
                    },
                    if (parcel.readInt() == 0) null else {
                        MutableList(parcel.readInt()) {
                            if (parcel.readInt() == 0) null else {
                                ProfileSuggestModel.CREATOR.createFromParcel(parcel)
                            }
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<PaymentProfileList?> {
                return arrayOfNulls(size)
            }
        }
    }

}
