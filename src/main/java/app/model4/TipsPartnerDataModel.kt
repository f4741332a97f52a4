/*
 * Parcels a partner record, with an optional avatar, for passing between Android components. The
 * nullable id and avatar each get an int presence flag before their data, while the non-null name
 * is written as a plain string.
 */
package app.model4

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

data class TipsPartnerDataModel(
    val id: Long?,
    val email: String?,
    val partnerMessage: String?,
    val name: String,
    val avatar: TipsPartnerAvatarDataModel?
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    if (id != null) {
      writeInt(1)
      writeLong(id)
    } else {
      writeInt(0)
    }
    writeString(email)
    writeString(partnerMessage)
    writeString(name)
    // The avatar follows its flag inline with no type tag, matching how TipsEmployeeDataModel
    // embeds this whole record.
    if (avatar == null) {
      writeInt(0)
    } else {
      writeInt(1)
      avatar.writeToParcel(dest, flags)
    }
  }

  companion object {
    @JvmField val CREATOR: Creator<TipsPartnerDataModel> = object : Creator<TipsPartnerDataModel> {
      // Reads in write order; name uses !! because writeToParcel always writes the non-null name.
      override fun createFromParcel(source: Parcel) = TipsPartnerDataModel(
          if (source.readInt() == 0) null else source.readLong(),
          source.readString(),
          source.readString(),
          source.readString()!!,
          if (source.readInt() == 0) null else TipsPartnerAvatarDataModel.CREATOR.createFromParcel(source)
      )

      override fun newArray(size: Int): Array<TipsPartnerDataModel?> = arrayOfNulls(size)
    }
  }
}
