/*
 * Carries an address with its coordinates and makes it Parcelable. writeToParcel and
 * LocationCreator must keep the same field order, or values land in the wrong fields.
 */
package app.order2

import android.os.Parcel
import android.os.Parcelable

class Location2(val address: String, val latitude: Double, val longitude: Double) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(address)
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
    }

    class LocationCreator : Parcelable.Creator<Location2> {
        override fun createFromParcel(parcel: Parcel): Location2 {
            // Reads back in write order: address, latitude, longitude; the !! throws if the parcel
            // holds a null address.
            return Location2(parcel.readString()!!, parcel.readDouble(), parcel.readDouble())
        }

        override fun newArray(size: Int): Array<Location2?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Location2> = LocationCreator()
    }
}
