/*
 * Holds the expanded form of a promo code as decoded from JSON by kotlinx.serialization: image,
 * title, description, link and an auto-open delay in seconds, all optional and null by default. It
 * also implements Parcelable by hand so it can be passed in an Android Parcel. writeToParcel emits
 * the fields in constructor order, and CREATOR reads them back in that same order. Nested image
 * and link models use their own writeToParcel and CREATOR, while the PhraseResponseModel fields
 * are read through parcelize's parcelableCreator. Any change to field order or flag encoding must
 * be made on both sides together.
 */
package promo

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.model.response2.PhraseResponseModel

@Serializable
data class PromoCodeExpandedResponseModel(
        @SerialName("image")
        val imageModel: PromoCodeImageResponseModel? = null,
        @SerialName("title")
        val titleWithTranslationsModel: PhraseResponseModel? = null,
        @SerialName("description")
        val descriptionWithTranslationsModel: PhraseResponseModel? = null,
        @SerialName("link")
        val linkModel: PromoCodeLinkResponseModel? = null,
        @SerialName("autoPopSec")
        val autoOpenSeconds: Int? = null
) : Parcelable {
    /**
     * Returns 0, the standard value for contents that hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    // Each nullable field is preceded by a presence flag: 0 for null, 1 for a value.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (imageModel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            imageModel.writeToParcel(parcel, flags)
        }
        if (titleWithTranslationsModel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            titleWithTranslationsModel.writeToParcel(parcel, flags)
        }
        if (descriptionWithTranslationsModel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            descriptionWithTranslationsModel.writeToParcel(parcel, flags)
        }
        if (linkModel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            linkModel.writeToParcel(parcel, flags)
        }
        if (autoOpenSeconds == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A present delay takes two ints, for example 5 is written as 1 then 5; null is
            // written as a single 0.
            parcel.writeInt(autoOpenSeconds)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PromoCodeExpandedResponseModel> = object : Parcelable.Creator<PromoCodeExpandedResponseModel> {
            override fun createFromParcel(parcel: Parcel): PromoCodeExpandedResponseModel {
                // Arguments are evaluated left to right, so each readInt consumes the next field's
                // flag in write order; reordering these arguments would misalign the stream.
                return PromoCodeExpandedResponseModel(
                        if (parcel.readInt() == 0) null else {
                            PromoCodeImageResponseModel.CREATOR.createFromParcel(parcel)
                        },
                        if (parcel.readInt() == 0) null else {
                            // Read through parcelize's generated creator, as the counterpart of
                            // the PhraseResponseModel.writeToParcel call used when writing.
                            parcelableCreator<PhraseResponseModel>().createFromParcel(parcel)
                        },
                        if (parcel.readInt() == 0) null else {
                            parcelableCreator<PhraseResponseModel>().createFromParcel(parcel)
                        },
                        if (parcel.readInt() == 0) null else {
                            PromoCodeLinkResponseModel.CREATOR.createFromParcel(parcel)
                        },
                        if (parcel.readInt() == 0) null else parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<PromoCodeExpandedResponseModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
