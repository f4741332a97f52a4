/*
 * Holds a badge's background color, text color and text. It writes them to a Parcel as three
 * strings, and the nested creator reads them back in the same order.
 */
package app.shuttle.model

import android.os.Parcel
import android.os.Parcelable

data class ShuttleBadgeModel(val backGroundColor: String, val textColor: String, val text: String) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(backGroundColor)
        dest.writeString(textColor)
        dest.writeString(text)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShuttleBadgeModel> = ShuttleBadgeCreator()
    }

    class ShuttleBadgeCreator : Parcelable.Creator<ShuttleBadgeModel> {
        override fun createFromParcel(parcel: Parcel): ShuttleBadgeModel {
            // Reads the strings in the order writeToParcel wrote them; a null string in the parcel
            // makes !! throw.
            return ShuttleBadgeModel(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ShuttleBadgeModel?> {
            return arrayOfNulls(size)
        }
    }
}
