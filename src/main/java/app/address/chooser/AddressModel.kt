/*
 * Holds a chosen address with its coordinates and optional phone, entrance, floor, apartment and
 * note, and carries it between Android components as a Parcelable. Equality and hashing cover
 * every field, so two instances that differ only in their note are not equal. writeToParcel and
 * CREATOR.createFromParcel must keep the same field order. toLocationModel drops all text fields
 * and keeps only the coordinates.
 */
package app.address.chooser

import android.os.Parcel
import android.os.Parcelable

/**
 * The constructor takes lng before lat, which is the reverse of LocationModel, so positional calls
 * must follow this order.
 */
class AddressModel(
    val address: String,
    val lng: Double,
    val lat: Double,
    var phoneNumber: String? = null,
    var entrance: String? = null,
    var floor: String? = null,
    var apartment: String? = null,
    var note: String? = null,
) : Parcelable {

    fun toLocationModel(): LocationModel =
        LocationModel(
            lat = lat,
            lng = lng,
        )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddressModel) return false

        if (address != other.address) return false
        // Double.compareTo makes NaN equal to NaN and 0.0 differ from -0.0, which keeps equals
        // consistent with the Double.hashCode used below.
        if (lng.compareTo(other.lng) != 0) return false
        if (lat.compareTo(other.lat) != 0) return false
        if (phoneNumber != other.phoneNumber) return false
        if (entrance != other.entrance) return false
        if (floor != other.floor) return false
        if (apartment != other.apartment) return false
        if (note != other.note) return false

        return true
    }

    /**
     * Folds the fields in declaration order with multiplier 31, and each null optional field adds
     * 0.
     */
    override fun hashCode(): Int {
        var result = address.hashCode()
        result = 31 * result + lng.hashCode()
        result = 31 * result + lat.hashCode()
        result = 31 * result + (phoneNumber?.hashCode() ?: 0)
        result = 31 * result + (entrance?.hashCode() ?: 0)
        result = 31 * result + (floor?.hashCode() ?: 0)
        result = 31 * result + (apartment?.hashCode() ?: 0)
        result = 31 * result + (note?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AddressModel(address=$address, lng=$lng, lat=$lat, phoneNumber=$phoneNumber, entrance=$entrance, floor=$floor, apartment=$apartment, note=$note)"
    }

    override fun describeContents(): Int = 0

    /**
     * Writes fields in exactly the order createFromParcel reads them, and null strings come back
     * as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(address)
        writeDouble(lng)
        writeDouble(lat)
        writeString(phoneNumber)
        writeString(entrance)
        writeString(floor)
        writeString(apartment)
        writeString(note)
    }

    companion object CREATOR : Parcelable.Creator<AddressModel> {
        /**
         * The first string uses !!, so a parcel with a null address throws NullPointerException.
         * The two doubles fill lng and then lat by position.
         */
        override fun createFromParcel(parcel: Parcel) = AddressModel(
            parcel.readString()!!,
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString())

        override fun newArray(size: Int): Array<AddressModel?> = arrayOfNulls(size)
    }
}
