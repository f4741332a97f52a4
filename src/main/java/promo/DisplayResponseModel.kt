/*
 * Holds optional top and expanded promo-code models, decoded from the keys "top" and "expanded"
 * and also passed through Android Parcels. writeToParcel writes a 0/1 presence int for each field,
 * followed by that model's own parcel data when present, and CREATOR reads the same flags in the
 * same order. Both sides must keep this field order. Equality and hashing are by value, with null
 * treated as a plain value.
 */
package promo

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.promo.DisplayResponseModel")
class DisplayResponseModel(
    @SerialName("top") val topModel: PromoCodeTopResponseModel? = null,
    @SerialName("expanded") val expandedModel: PromoCodeExpandedResponseModel? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DisplayResponseModel> = object : Parcelable.Creator<DisplayResponseModel> {
            // Kotlin evaluates arguments left to right, so the top flag and its data are read
            // before the expanded flag, matching the write order; a flag of 0 yields null without
            // reading further.
            override fun createFromParcel(parcel: Parcel): DisplayResponseModel {
                return DisplayResponseModel(
                    if (parcel.readInt() == 0) null else PromoCodeTopResponseModel.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else PromoCodeExpandedResponseModel.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<DisplayResponseModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DisplayResponseModel) return false

        if (topModel != other.topModel) return false
        if (expandedModel != other.expandedModel) return false

        return true
    }

    /**
     * A null model contributes 0, and the top hash is multiplied by 31 before the expanded hash is
     * added.
     */
    override fun hashCode(): Int {
        var result = topModel?.hashCode() ?: 0
        result = 31 * result + (expandedModel?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DisplayResponseModel(topModel=$topModel, expandedModel=$expandedModel)"
    }

    /**
     * Returning 0 declares no special contents, such as file descriptors, in the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Example: with top null and expanded present, this writes 0, then 1, then the expanded
     * model's own data.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (topModel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            topModel.writeToParcel(parcel, flags)
        }
        if (expandedModel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            expandedModel.writeToParcel(parcel, flags)
        }
    }

}
