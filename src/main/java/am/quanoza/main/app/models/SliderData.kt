/*
 * Passes slider pages and an intro key through an Android Parcel, writing the pages first and the
 * key second, so createFromParcel must read them back in that order.
 */
package am.quanoza.main.app.models

import android.os.Parcel
import android.os.Parcelable

data class SliderData(val sliderPages: SliderPages, val introKey: String): Parcelable {

    companion object CREATOR : Parcelable.Creator<SliderData> {
        override fun createFromParcel(parcel: Parcel): SliderData {
            // A null key read here throws, because introKey cannot be null.
            return SliderData(
                SliderPages.CREATOR.createFromParcel(parcel),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SliderData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        sliderPages.writeToParcel(out, flags)
        out.writeString(introKey)
    }
}
