/*
 * Wraps the JSON "profiles" list and lets the whole list be parcelled. Writing emits a presence
 * flag, then the count, then each profile through its own writeToParcel. Reading checks the flag,
 * reads the count and rebuilds each entry through the profile's CREATOR, so the two sides must
 * stay in step.
 */
package app.payment2

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PaymentProfileListResponseModel (
    @SerialName("profiles")
    val profiles: List<PaymentProfileListProfileResponseModel>? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (profiles == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(profiles.size)
            // Each entry is written without its own null marker, because the list's element type
            // is non-null.
            for (profile in profiles) {
                profile.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentProfileListResponseModel> = object : Parcelable.Creator<PaymentProfileListResponseModel> {
            override fun createFromParcel(parcel: Parcel): PaymentProfileListResponseModel {
                return PaymentProfileListResponseModel(
                    profiles = if (parcel.readInt() == 0) null else {
                        // For example, two profiles are read back as flag 1, count 2, then two
                        // profile records in turn.
                        val size = parcel.readInt()
                        ArrayList<PaymentProfileListProfileResponseModel>(size).apply {
                            repeat(size) {
                                add(PaymentProfileListProfileResponseModel.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<PaymentProfileListResponseModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
