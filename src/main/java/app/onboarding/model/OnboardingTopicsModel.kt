/*
 * Wraps a list of onboarding topics. It is parcelled as a count followed by each topic in order,
 * so restoring rebuilds the same list in the same order.
 */
package app.onboarding.model

import android.os.Parcel
import android.os.Parcelable

data class OnboardingTopicsModel(
    val topicList: List<OnboardingTopicModel>,
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<OnboardingTopicsModel> {
        override fun createFromParcel(parcel: Parcel): OnboardingTopicsModel {
            val topics = mutableListOf<OnboardingTopicModel>()
            // The count is read first, matching the writeInt of topicList.size in writeToParcel.
            val size = parcel.readInt()
            repeat(size) {
                topics.add(OnboardingTopicModel.CREATOR.createFromParcel(parcel))
            }
            return OnboardingTopicsModel(topics)
        }

        override fun newArray(size: Int): Array<OnboardingTopicsModel?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(topicList.size)
        // Topics are written back to back with no separator, so reading depends on each topic's
        // creator consuming exactly its own fields.
        topicList.forEach {
            it.writeToParcel(dest, flags)
        }
    }
}
