/*
 * A nullable profile id, name and type that kotlinx.serialization can encode, with the type under
 * the JSON key "type". The parcel holds the id flag and value, the name, then the type flag and
 * value, and the Creator reads them in that order.
 */
package am.quanoza.main.app.models.payment

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PaymentProfile(
    val profileId: Int? = null,
    val name: String? = null,
    @SerialName("type")
    val profileType: Int? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(p0: Parcel, p1: Int) {
        // Nullable values are written as a presence flag followed by the value
        if (profileId == null) {
            p0.writeInt(0)
        } else {
            p0.writeInt(1)
            p0.writeInt(profileId)
        }
        p0.writeString(name)
        if (profileType == null) {
            p0.writeInt(0)
        } else {
            p0.writeInt(1)
            p0.writeInt(profileType)
        }
    }

    class Creator : Parcelable.Creator<PaymentProfile> {
        override fun createFromParcel(parcel: Parcel) = PaymentProfile(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() != 0) parcel.readInt() else null
        )

        override fun newArray(p0: Int): Array<PaymentProfile?> {
            return arrayOfNulls(p0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
