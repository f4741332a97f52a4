/*
 * Parcels a partner avatar as two nullable strings, url then path, and createFromParcel reads them
 * back in that same order.
 */
package app.model4

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

data class TipsPartnerAvatarDataModel(val url: String?, val path: String?) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    writeString(url)
    writeString(path)
  }

  companion object {
    @JvmField val CREATOR: Creator<TipsPartnerAvatarDataModel> = object : Creator<TipsPartnerAvatarDataModel> {
      // readString gives null where null was written, so both fields round-trip unchanged.
      override fun createFromParcel(source: Parcel) = TipsPartnerAvatarDataModel(
          source.readString(),
          source.readString()
      )

      override fun newArray(size: Int): Array<TipsPartnerAvatarDataModel?> = arrayOfNulls(size)
    }
  }
}
