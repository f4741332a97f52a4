/*
 * Holds a point's coordinates, name and address, and flattens them into a Parcel as two doubles
 * then two strings. The secondary constructor reads them back in that same order.
 */
package app.model4

import android.os.Parcel
import android.os.Parcelable

data class AddressDataModel(
    val lng: Double,
    val lat: Double,
    val placeName: String?,
    private val placeAddress: String?
) : Parcelable {

    /**
     * Read-only public view of the private placeAddress, passing null through unchanged.
     */
    val address: String? get() = placeAddress

    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readString(),
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(lng)
        parcel.writeDouble(lat)
        parcel.writeString(placeName)
        parcel.writeString(placeAddress)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The named companion serves as the CREATOR that Parcelable lookup needs.
     */
    companion object CREATOR : Parcelable.Creator<AddressDataModel> {
        override fun createFromParcel(parcel: Parcel): AddressDataModel {
            return AddressDataModel(parcel)
        }

        override fun newArray(size: Int): Array<AddressDataModel?> {
            return arrayOfNulls(size)
        }
    }
}
