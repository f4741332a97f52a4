/*
 * Describes a promo code link: a url string and a translatable name, held as a PhraseResponseModel
 * in the property fileUri. Both fields are optional and decoded from JSON. Parcelable support
 * writes url as a nullable string, then writes the name behind an int presence flag. CREATOR reads
 * them back in that same order.
 */
package promo

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.model.response2.PhraseResponseModel

@Serializable
data class PromoCodeLinkResponseModel(
    @SerialName("url")
    val url: String? = null,
    @SerialName("name")
    val fileUri: PhraseResponseModel? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        // The name needs an explicit flag because it is a nested object, whereas writeString
        // already encodes a null url.
        if (fileUri == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            fileUri.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PromoCodeLinkResponseModel> =
            object : Parcelable.Creator<PromoCodeLinkResponseModel> {
                override fun createFromParcel(parcel: Parcel): PromoCodeLinkResponseModel {
                    // Reads url first, then the flag; the name follows only when the flag is
                    // non-zero.
                    return PromoCodeLinkResponseModel(
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else {
                            parcelableCreator<PhraseResponseModel>().createFromParcel(parcel)
                        }
                    )
                }

                override fun newArray(size: Int): Array<PromoCodeLinkResponseModel?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
