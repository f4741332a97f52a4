/*
 * Carries an optional profile name and id across a Parcel by hand, so createFromParcel must read
 * the fields in exactly the order writeToParcel writes them.
 */
package attach

import android.os.Parcel
import android.os.Parcelable

data class PaymentProfileDetailsModel(
    val profileName: String?,
    val profileId: Long?,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(profileName)
        // A leading flag tells whether an id follows: 0 for none, 1 for present
        if (profileId == null) {
            parcel.writeInt(0)
            return
        }
        parcel.writeInt(1)
        parcel.writeLong(profileId)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PaymentProfileDetailsModel> {
        override fun createFromParcel(parcel: Parcel): PaymentProfileDetailsModel {
            // Reads the name, then the flag, and reads the long only when the flag is non-zero, so
            // a null id written as just 0 leaves nothing extra to consume. For example, ("Home",
            // 42) is written as "Home", 1, 42.
            return PaymentProfileDetailsModel(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
            )
        }

        override fun newArray(size: Int): Array<PaymentProfileDetailsModel?> {
            return arrayOfNulls(size)
        }
    }
}
