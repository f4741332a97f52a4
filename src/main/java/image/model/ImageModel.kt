/*
 * Carries a light-theme and a dark-theme image URL, picks one by the current theme mode, and
 * passes through a Parcel as two strings.
 */
package image.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import app.ui.util.ThemeModeManager

data class ImageModel(
    val lightUrl: String,
    val darkUrl: String
): Parcelable{
    /**
     * Dark mode per ThemeModeManager yields darkUrl; otherwise lightUrl.
     */
    fun getUrlForTheme(context: Context)
        = if (ThemeModeManager.isDarkMode()) darkUrl else lightUrl

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(lightUrl)
        dest.writeString(darkUrl)
    }

    companion object CREATOR : Parcelable.Creator<ImageModel> {
        /**
         * Reads in the order writeToParcel wrote: lightUrl, then darkUrl.
         */
        override fun createFromParcel(parcel: Parcel): ImageModel {
            return ImageModel(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ImageModel?> {
            return arrayOfNulls(size)
        }
    }
}
