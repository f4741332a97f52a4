/*
 * Parcels one slider page as four strings then an int, in field order; createFromParcel reads the
 * same sequence, so the two methods must change together.
 */
package am.quanoza.main.app.models

import android.os.Parcel
import android.os.Parcelable

data class SliderPage(
    val id: String,
    val imageRes: String?,
    val titleRes: String,
    val descRes: String,
    val bgColorRes: Int): Parcelable {

    companion object CREATOR : Parcelable.Creator<SliderPage> {
        override fun createFromParcel(parcel: Parcel): SliderPage {
            // Only imageRes may come back null; a null id, title or description string throws at
            // its non-null assertion.
            return SliderPage(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<SliderPage?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(imageRes)
        out.writeString(titleRes)
        out.writeString(descRes)
        out.writeInt(bgColorRes)
    }
}
