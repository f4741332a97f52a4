/*
 * Carries an avatar URL, decoded from the JSON key "url" and written to a Parcel as one string.
 * This lets it pass between Android components; writeToParcel and createFromParcel must stay in
 * step.
 */
package app.order.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OrderDriverAvatarResponseModel(
    @SerialName("url")
    val url: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderDriverAvatarResponseModel> =
            object : Parcelable.Creator<OrderDriverAvatarResponseModel> {
                override fun createFromParcel(parcel: Parcel): OrderDriverAvatarResponseModel {
                    // Reads the single string written by writeToParcel. A null url round-trips as
                    // null because writeString and readString carry null.
                    return OrderDriverAvatarResponseModel(parcel.readString())
                }

                override fun newArray(size: Int): Array<OrderDriverAvatarResponseModel?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
    }
}
