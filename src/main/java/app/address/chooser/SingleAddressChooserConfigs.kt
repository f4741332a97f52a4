/*
 * Carries the settings for a single-address chooser through a Parcel. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order: type name, favorites flag,
 * optional location, back-button flag, then selected name. Changing one side without the other
 * shifts every later read.
 */
package app.address.chooser

import android.os.Parcel
import android.os.Parcelable

data class SingleAddressChooserConfigs(
    val pointTypeToChoose: StopType,
    val showFavorites: Boolean,
    val mapInitialLocationModel: LocationModel?,
    val backButtonIsVisible: Boolean,
    val selectedAddressName: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SingleAddressChooserConfigs> = object : Parcelable.Creator<SingleAddressChooserConfigs> {
            override fun createFromParcel(parcel: Parcel): SingleAddressChooserConfigs {
                return SingleAddressChooserConfigs(
                    StopType.valueOf(parcel.readString()!!),
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else LocationModel.CREATOR.createFromParcel(parcel),
                    parcel.readInt() != 0,
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<SingleAddressChooserConfigs?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(pointTypeToChoose.name)

        dest.writeInt(if (showFavorites) 1 else 0)

        if(mapInitialLocationModel == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            mapInitialLocationModel.writeToParcel(dest, flags)
        }

        dest.writeInt(if (backButtonIsVisible) 1 else 0)

        dest.writeString(selectedAddressName)
    }
}
