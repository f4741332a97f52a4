/*
 * Wraps an optional Float rating decoded from JSON and sends it through Android Parcels, rebuilt
 * via the CREATOR companion.
 */
package app.orderhistory.details

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class RateResponseModel(
    @SerialName("rating")
    val rating: Float? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<RateResponseModel> {
        override fun createFromParcel(parcel: Parcel): RateResponseModel = RateResponseModel(parcel)
        override fun newArray(size: Int): Array<RateResponseModel?> = arrayOfNulls(size)
    }

    constructor(parcel: Parcel) : this(
        if(parcel.readInt() == 0) null else parcel.readFloat()
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A rating of 4.5 is written as 1 then 4.5, and null as a single 0. The constructor checks
        // that flag before calling readFloat.
        rating?.let {
            dest.writeInt(1)
            dest.writeFloat(it)
        } ?: dest.writeInt(0)
    }
}
