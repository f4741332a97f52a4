/*
 * Describes a promo code image by a base URL ("urlBase") and a file value ("file"), both optional
 * and decoded from JSON. For Android parcels, writeToParcel writes the two strings in order and
 * CREATOR reads them back in the same order. No presence flags are needed because Parcel's string
 * methods carry null values themselves.
 */
package promo

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PromoCodeImageResponseModel(
    @SerialName("urlBase")
    val linkUrl: String? = null,
    @SerialName("file")
    val fileUri: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(linkUrl)
        parcel.writeString(fileUri)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PromoCodeImageResponseModel> =
            object : Parcelable.Creator<PromoCodeImageResponseModel> {
                override fun createFromParcel(parcel: Parcel): PromoCodeImageResponseModel {
                    // Reads linkUrl first, then fileUri, matching the write order.
                    return PromoCodeImageResponseModel(
                        parcel.readString(),
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<PromoCodeImageResponseModel?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
