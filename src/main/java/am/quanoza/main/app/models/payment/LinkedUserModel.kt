/*
 * Five nullable fields that kotlinx.serialization can encode and that round-trip through an
 * Android Parcel. writeToParcel writes them in constructor order and the Creator reads them back
 * in the same order, so both must change together.
 */
package am.quanoza.main.app.models.payment

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
class LinkedUserModel(
    val pid: Int? = null,
    val date: String? = null,
    val mobile: String? = null,
    val accepted: Boolean? = null,
    var name: String? = null
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(p0: Parcel, p1: Int) {
        // Nullable values are written as a presence flag followed by the value
        if (pid == null) {
            p0.writeInt(0)
        } else {
            p0.writeInt(1)
            p0.writeInt(pid)
        }
        p0.writeString(date)
        p0.writeString(mobile)
        if (accepted == null) {
            p0.writeInt(0)
        } else {
            p0.writeInt(1)
            // The Boolean is stored as an int after its presence flag, so accepted = false writes
            // 1 then 0.
            p0.writeInt(if (accepted) 1 else 0)
        }
        p0.writeString(name)
    }

    class Creator : Parcelable.Creator<LinkedUserModel> {
        override fun createFromParcel(parcel: Parcel) = LinkedUserModel(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.readString()
        )

        override fun newArray(p0: Int): Array<LinkedUserModel?> {
            return arrayOfNulls(p0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = LinkedUserModel.Creator()
    }
}
