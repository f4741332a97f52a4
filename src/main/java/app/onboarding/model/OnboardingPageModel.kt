/*
 * Parcelable onboarding page with optional content, image list and layout. Each nullable object is
 * preceded by an int marker, 0 for absent and 1 for present, and the creator reads fields in
 * exactly the order writeToParcel writes them.
 */
package app.onboarding.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import app.model.response2.PhraseResponseModel
import app.onboarding.model2.OnboardingPageType

data class OnboardingPageModel(
    val content: PhraseResponseModel?,
    val images: List<String?>?,
    val layout: OnboardingPageType?,
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<OnboardingPageModel> {
        override fun createFromParcel(parcel: Parcel) = OnboardingPageModel(
            if (parcel.readInt() == 0) {
                null
            } else {
                parcelableCreator<PhraseResponseModel>().createFromParcel(parcel)
            },
            parcel.createStringArrayList(),
            if (parcel.readInt() == 0) {
                null
            } else {
                // The layout is stored by enum name, so valueOf throws if the name is no longer a
                // constant.
                OnboardingPageType.valueOf(parcel.readString()!!)
            },
        )

        override fun newArray(size: Int): Array<OnboardingPageModel?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (content == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Content is written inline with no length prefix, so the reader must consume exactly
            // these bytes before the image list.
            content.writeToParcel(parcel, flags)
        }
        parcel.writeStringList(images)
        if (layout == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(layout.name)
        }
    }
}
