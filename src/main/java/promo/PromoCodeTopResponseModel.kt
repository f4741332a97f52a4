/*
 * Holds an optional title and an optional description phrase for a promo code header. It decodes
 * from JSON through kotlinx.serialization and moves between Android components as a Parcelable.
 * writeToParcel and the CREATOR's createFromParcel must stay in step: each handles an int presence
 * flag per field, followed by the PhraseResponseModel body, title first and then description.
 */
package promo

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import app.model.response2.PhraseResponseModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Suppress("unused")
@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.promo.PromoCodeTopResponseModel")
data class PromoCodeTopResponseModel(
    @SerialName("title")
    val titleWithTranslationsModel: PhraseResponseModel? = null,
    @SerialName("description")
    val descriptionWithTranslationsModel: PhraseResponseModel? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PromoCodeTopResponseModel> =
            object : Parcelable.Creator<PromoCodeTopResponseModel> {

                // Reads in the same order writeToParcel writes, and any nonzero flag means a body
                // follows. For example, flags 0 then 1 produce a null title and a parsed
                // description.
                override fun createFromParcel(parcel: Parcel): PromoCodeTopResponseModel =
                    PromoCodeTopResponseModel(
                        titleWithTranslationsModel = parcel.let { p ->
                            if (p.readInt() == 0) null else
                                parcelableCreator<PhraseResponseModel>().createFromParcel(p)
                        },
                        descriptionWithTranslationsModel = parcel.let { p ->
                            if (p.readInt() == 0) null else
                                parcelableCreator<PhraseResponseModel>().createFromParcel(p)
                        }
                    )

                override fun newArray(size: Int): Array<PromoCodeTopResponseModel?> =
                    arrayOfNulls(size)

            }
    }

    override fun describeContents(): Int = 0

    // Each field is preceded by a presence flag: 0 for null, 1 when the value follows.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (this.titleWithTranslationsModel == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Delegates to PhraseResponseModel's own writer, whose layout must match what
            // parcelableCreator<PhraseResponseModel>() reads back.
            this.titleWithTranslationsModel.writeToParcel(dest, flags)
        }
        if (this.descriptionWithTranslationsModel == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.descriptionWithTranslationsModel.writeToParcel(dest, flags)
        }
    }

}
