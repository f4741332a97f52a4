/*
 * Parcelable topic holding an id, ordered pages, one action and a required flag. writeToParcel
 * emits these in a fixed order, with a page count before the pages, and the creator reads them
 * back in the same sequence.
 */
package app.onboarding.model

import android.os.Parcel
import android.os.Parcelable

data class OnboardingTopicModel(
    val topicId: Int,
    val pages: List<OnboardingPageModel>,
    val actions: OnboardingActionModel,
    val isRequired: Boolean,
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<OnboardingTopicModel> {
        override fun createFromParcel(parcel: Parcel) = OnboardingTopicModel(
            parcel.readInt(),
            mutableListOf<OnboardingPageModel>().apply {
                // The count written before the pages says how many pages follow; a count of 0
                // gives an empty list.
                repeat(parcel.readInt()) {
                    add(OnboardingPageModel.CREATOR.createFromParcel(parcel))
                }
            },
            OnboardingActionModel.CREATOR.createFromParcel(parcel),
            parcel.readInt() != 0,
        )

        override fun newArray(size: Int): Array<OnboardingTopicModel?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(topicId)
        dest.writeInt(pages.size)
        pages.forEach { it.writeToParcel(dest, flags) }
        actions.writeToParcel(dest, flags)
        // The flag is stored as 1 or 0, and the reader treats any nonzero value as true.
        dest.writeInt(if (isRequired) 1 else 0)
    }
}
