/*
 * Holds the promo list and the discount rows together so that both pass through a Parcel as one
 * object. Each list is written as a presence flag, then its size, then each element through
 * writeParcelable. createFromParcel reads the same sequence, with promos strictly before
 * campaigns.
 */
package app.discount.model

import android.os.Parcel
import android.os.Parcelable

data class DiscountModel(
    val promos: List<PromoListItem>?,
    val campaigns: List<DiscountItem>?
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DiscountModel> = object : Parcelable.Creator<DiscountModel> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): DiscountModel {
                val promos: List<PromoListItem>?
                val campaigns: List<DiscountItem>?

                val hasPromos = parcel.readInt() != 0
                // takeIf yields the parcel only when the flag was 1, so a null list reads nothing
                // more, while an empty list reads its size 0 and comes back as an empty list.
                promos = parcel.takeIf { hasPromos }?.run {
                    val listSize = readInt()
                    (0 until listSize).map {
                        // readParcelable uses this class loader to find the concrete class named
                        // in the parcel and that class's CREATOR.
                        readParcelable<PromoListItem>(DiscountModel::class.java.classLoader)
                    } as List<PromoListItem>
                }

                val hasCampaigns = parcel.readInt() != 0
                campaigns = parcel.takeIf { hasCampaigns }?.run {
                    val listSize = readInt()
                    (0 until listSize).map {
                        readParcelable<DiscountItem>(DiscountModel::class.java.classLoader)
                    } as List<DiscountItem>
                }

                return DiscountModel(promos, campaigns)
            }


            override fun newArray(size: Int): Array<DiscountModel?>
                    = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Example: two promos with null campaigns write 1, 2, promo, promo, then 0.
        if(promos == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(promos.size)
            promos.forEach {
                parcel.writeParcelable(it, flags)
            }
        }

        if(campaigns == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(campaigns.size)
            campaigns.forEach {
                parcel.writeParcelable(it, flags)
            }
        }
    }
}
