/*
 * A nullable id and name that kotlinx.serialization can encode and that can travel through an
 * Android Parcel. writeToParcel and the Creator must keep the same field order.
 */
package am.quanoza.main.app.models.payment

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
class AvailablePaymentModel(
    val id: Int? = null,
    val name: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(p: Parcel, p1: Int) {
        // Nullable values are written as a presence flag followed by the value
        if (id == null) {
            p.writeInt(0)
        } else {
            p.writeInt(1)
            p.writeInt(id)
        }
        p.writeString(name)
    }

    class Creator : Parcelable.Creator<AvailablePaymentModel> {
        /**
         * Reads the flag first and reads the id only when the flag is nonzero, so id 7 is stored
         * as 1, 7, then the name.
         */
        override fun createFromParcel(parcel: Parcel) = AvailablePaymentModel(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString()
        )

        override fun newArray(p0: Int): Array<AvailablePaymentModel?> = arrayOfNulls(p0)
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
