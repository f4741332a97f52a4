/*
 * Carries one HTML string across Android parcels, writing it as a single string and reading it
 * back the same way.
 */
package tariff2

import android.os.Parcel
import android.os.Parcelable

data class SyveViaFareModel(
    val syveViaFareHtmlContent: String,
) : Parcelable {

    /**
     * Reads the string stored by writeToParcel; the non-null assertion throws if a null string was
     * stored.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(syveViaFareHtmlContent)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SyveViaFareModel> {
        override fun createFromParcel(parcel: Parcel): SyveViaFareModel {
            return SyveViaFareModel(parcel)
        }

        override fun newArray(size: Int): Array<SyveViaFareModel?> {
            return arrayOfNulls(size)
        }
    }
}
