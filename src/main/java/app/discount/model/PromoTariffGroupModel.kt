/*
 * Holds one region with its tariff names and writes both to a Parcel, region first and then the
 * list, with the creator reading them back in the same order.
 */
package app.discount.model

import android.os.Parcel
import android.os.Parcelable

@ConsistentCopyVisibility
data class PromoTariffGroupModel internal constructor(
    val region: String,
    val tariffs: List<String>,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(region)
        dest.writeStringList(tariffs)
    }


    companion object CREATOR : Parcelable.Creator<PromoTariffGroupModel> {
        override fun createFromParcel(parcel: Parcel): PromoTariffGroupModel {
            val region = parcel.readString()!!
            // An empty list round-trips as an empty list, but a region or list written as null
            // fails the non-null assertion here.
            val tariffs = parcel.createStringArrayList()!!
            return PromoTariffGroupModel(region, tariffs)
        }

        override fun newArray(size: Int): Array<PromoTariffGroupModel?> {
            return arrayOfNulls(size)
        }
    }

}
