/*
 * Describes one route stop's address and delivery details and passes it between Android components
 * as a Parcelable. writeToParcel and the private Parcel constructor must handle the fields in the
 * same order. Each nullable field that is not a string gets an int presence flag ahead of its
 * value.
 */
package order.model

import android.os.Parcel
import android.os.Parcelable
import app.address.chooser.LocationModel
import app.route.stops.StopAdapter

data class OrderAddressModel constructor(
    var locationModel: LocationModel? = null,
    var address: String? = null,
    var apartment: String? = null,
    var entrance: String? = null,
    var floor: String? = null,
    var phoneNumber: String? = null,
    var note: String? = null,
    var pointType: StopAdapter.StopType? = null,
    var stopNumber: Int? = null,
    private val isClickable: Boolean = false
) : Parcelable {

    /**
     * True if any contact or detail field has non-blank text. Address, location, point type and
     * stop number are ignored, so a note made only of whitespace counts as empty.
     */
    fun hasFilledDetails(): Boolean {
        return listOf(phoneNumber, apartment, entrance, floor, note).any { !it.isNullOrBlank() }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Reordering either side shifts
     * every later read onto the wrong field.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt().let {
            if (it == 0) null else LocationModel.CREATOR.createFromParcel(parcel)
        },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let {
            // The stop type travels as its enum name, so a name that is not in StopType makes
            // valueOf throw.
            if (it == 0) null else StopAdapter.StopType.valueOf(parcel.readString()!!)
        },
        parcel.readInt().let {
            // For example, stopNumber 3 is stored as flag 1 followed by 3, while null is stored as
            // a single 0.
            if (it == 0) null else parcel.readInt()
        },
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        locationModel.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(address)
        parcel.writeString(apartment)
        parcel.writeString(entrance)
        parcel.writeString(floor)
        parcel.writeString(phoneNumber)
        parcel.writeString(note)
        pointType.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeString(it.name)
            }
        }
        stopNumber.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
        // Stored as 1 or 0 and read back as true for any non-zero int.
        parcel.writeInt(if (isClickable) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OrderAddressModel> {
        override fun createFromParcel(parcel: Parcel): OrderAddressModel {
            return OrderAddressModel(parcel)
        }

        override fun newArray(size: Int): Array<OrderAddressModel?> {
            return arrayOfNulls(size)
        }
    }
}
