/*
 * Carries a payee's company and name, decoded from JSON by kotlinx.serialization and passed
 * between Android components as a Parcelable through the CREATOR companion.
 */
package app.orderhistory.details

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PayeeResponseModel(
    @SerialName("company")
    val company: String?,
    @SerialName("name")
    val name: String?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<PayeeResponseModel> {
        override fun createFromParcel(parcel: Parcel): PayeeResponseModel = PayeeResponseModel(parcel)
        override fun newArray(size: Int): Array<PayeeResponseModel?> = arrayOfNulls(size)
    }

    /**
     * Reads company, then name, in the same order writeToParcel writes them; either may come back
     * null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(company)
        dest.writeString(name)
    }
}
