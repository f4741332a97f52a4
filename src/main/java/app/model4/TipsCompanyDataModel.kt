/*
 * Parcels a company's contact and display data together with its list of tip amounts.
 * writeToParcel emits the nullable id as a flag plus a long, then four strings, then a count
 * followed by each TipAmountDetailsDataModel written inline, then three more strings.
 * createFromParcel reads them in exactly that order. Nested tip entries carry their own null
 * flags, so their layout must stay in step with TipAmountDetailsDataModel.
 */
package app.model4

import android.os.Parcel
import android.os.Parcelable

data class TipsCompanyDataModel(
    val id: Long?,
    val phoneNumber: String?,
    val email: String?,
    val name: String?,
    val companyName: String?,
    val tipAmounts: List<TipAmountDetailsDataModel>,
    val avatar: String?,
    val countryCode: String?,
    val cover: String?,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TipsCompanyDataModel> = object : Parcelable.Creator<TipsCompanyDataModel> {
            override fun createFromParcel(parcel: Parcel): TipsCompanyDataModel {
                return TipsCompanyDataModel(
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    mutableListOf<TipAmountDetailsDataModel>().apply {
                        val count = parcel.readInt()
                        repeat(count) {
                            add(TipAmountDetailsDataModel.CREATOR.createFromParcel(parcel))
                        }
                    },
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<TipsCompanyDataModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(id)
        }
        dest.writeString(phoneNumber)
        dest.writeString(email)
        dest.writeString(name)
        dest.writeString(companyName)
        dest.writeInt(tipAmounts.size)
        tipAmounts.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeString(avatar)
        dest.writeString(countryCode)
        dest.writeString(cover)
    }
}
