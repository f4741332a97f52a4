/*
 * Names a route group and holds its optional list of lines. The group parcels the name and then
 * the lines, each written by the line model's own writeToParcel and read back by its creator.
 */
package app.shuttle.model

import android.os.Parcel
import android.os.Parcelable

data class ShuttleRoutGroupDetailsModel(
    val name: String?,
    val lines: List<ShuttleLineDetailsModel>?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        // Flag 0 marks a null lines list, and flag 1 is followed by a count, so for two lines the
        // parcel holds the name, 1, 2, then both line records.
        if (lines == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(lines.size)
            lines.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShuttleRoutGroupDetailsModel> = ShuttleRouteGroupCreator()
    }

    class ShuttleRouteGroupCreator : Parcelable.Creator<ShuttleRoutGroupDetailsModel> {
        override fun createFromParcel(parcel: Parcel): ShuttleRoutGroupDetailsModel {
            // The value is read into title although the field is name; its position, not its name,
            // ties it to writeString(name).
            val title = parcel.readString()
            val lines: ArrayList<ShuttleLineDetailsModel>?
            if (parcel.readInt() == 0) {
                lines = null
            } else {
                lines = ArrayList()
                for (i in 0 until parcel.readInt()) {
                    lines.add(ShuttleLineDetailsModel.CREATOR.createFromParcel(parcel))
                }
            }
            return ShuttleRoutGroupDetailsModel(title, lines)
        }

        override fun newArray(size: Int): Array<ShuttleRoutGroupDetailsModel?> {
            return arrayOfNulls(size)
        }
    }

}
