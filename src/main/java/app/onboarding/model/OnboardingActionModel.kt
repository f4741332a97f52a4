/*
 * Parcelable pair of action text and command, written and read back as two consecutive strings in
 * the same order.
 */
package app.onboarding.model

import android.os.Parcel
import android.os.Parcelable

data class OnboardingActionModel(
    val text: String,
    val command: String,
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<OnboardingActionModel> {
        override fun createFromParcel(parcel: Parcel) = OnboardingActionModel(
            parcel.readString()!!,
            parcel.readString()!!,
        )

        override fun newArray(size: Int): Array<OnboardingActionModel?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(command)
    }
}
