/*
 * Carries one payment profile's id, name and type, decoded from JSON and passed between Android
 * components as a Parcelable. writeToParcel and CREATOR.createFromParcel must stay mirrored: each
 * nullable number is written as a 0/1 presence flag, followed by the value only when present. The
 * reader consumes the fields in exactly the same order.
 */
package app.payment2

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PaymentProfileListProfileResponseModel (
    @SerialName("profileId")
    val profileId: Long? = null,
    @SerialName("name")
    val name: String? = null,
    @SerialName("type")
    val profileType: Int? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The layout is profileId, then name, then profileType. PaymentProfileListResponseModel calls
     * this directly for every list entry, so changing it also changes that list's layout.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null id writes only the 0 flag, so it takes one int and no long; the reader skips
        // readLong on a 0 flag.
        if (profileId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(profileId)
        }
        dest.writeString(name)
        if (profileType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(profileType)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentProfileListProfileResponseModel> = object : Parcelable.Creator<PaymentProfileListProfileResponseModel> {
            override fun createFromParcel(parcel: Parcel): PaymentProfileListProfileResponseModel {
                return PaymentProfileListProfileResponseModel(
                    profileId = if (parcel.readInt() == 0) null else parcel.readLong(),
                    name = parcel.readString(),
                    profileType = if (parcel.readInt() == 0) null else parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<PaymentProfileListProfileResponseModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
