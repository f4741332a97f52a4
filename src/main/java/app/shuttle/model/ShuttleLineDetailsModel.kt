/*
 * Describes one shuttle line: its id, destination, ETA, distance, price and optional extras. It
 * flattens itself into a Parcel, and the nested creator reads it back field by field in the same
 * order. Route groups nest these records inside their own parcels, so the layout here is part of
 * theirs too.
 */
package app.shuttle.model

import android.os.Parcel
import android.os.Parcelable

data class ShuttleLineDetailsModel(
    val lineid: Long,
    val destinationName: String,
    val eta: Int,
    val distanceMeters: Int,
    val price: String,
    val discountedPrice: String? = null,
    val description: String? = null,
    val summary: String? = null,
    val badgeList: List<ShuttleBadgeModel>? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order here is id, destination, eta, distance, price; the creator also reads eta before
     * distanceMeters, and swapping only one side would silently mix up the two ints.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(lineid)
        dest.writeString(destinationName)
        dest.writeInt(eta)
        dest.writeInt(distanceMeters)
        dest.writeString(price)
        dest.writeString(discountedPrice)
        dest.writeString(description)
        dest.writeString(summary)
        // A null badge list becomes flag 0, and a list becomes flag 1, its size and each badge, so
        // an empty list comes back empty rather than null.
        if (badgeList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(badgeList.size)
            badgeList.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShuttleLineDetailsModel> = ShuttleLineDetailsCreator()
    }

    class ShuttleLineDetailsCreator : Parcelable.Creator<ShuttleLineDetailsModel> {
        override fun createFromParcel(parcel: Parcel): ShuttleLineDetailsModel {
            val lineid = parcel.readLong()
            val destinationName = parcel.readString()!!
            val eta = parcel.readInt()
            val distanceMeters = parcel.readInt()
            // !! throws if the parcel holds null here; writeToParcel writes price from a non-null
            // field.
            val price = parcel.readString()!!
            val discountedPrice = parcel.readString()
            val description = parcel.readString()
            val summary = parcel.readString()
            val badgeList: ArrayList<ShuttleBadgeModel>?
            if (parcel.readInt() == 0) {
                badgeList = null
            } else {
                badgeList = ArrayList()
                for (i in 0 until parcel.readInt()) {
                    badgeList.add(ShuttleBadgeModel.CREATOR.createFromParcel(parcel))
                }
            }
            return ShuttleLineDetailsModel(
                lineid,
                destinationName,
                eta,
                distanceMeters,
                price,
                discountedPrice,
                description,
                summary,
                badgeList
            )
        }

        override fun newArray(size: Int): Array<ShuttleLineDetailsModel?> {
            return arrayOfNulls(size)
        }
    }
}
