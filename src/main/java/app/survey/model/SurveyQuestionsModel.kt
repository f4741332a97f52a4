/*
 * Holds one survey question with its rating count, optional texts and id, and makes it Parcelable.
 * writeToParcel and SurveyQuestionsModelCreator must keep the seven fields in the same order and
 * with the same types, because the parcel stores no field names. Changing one without the other
 * misreads every later field.
 */
package app.survey.model

import android.os.Parcel
import android.os.Parcelable

data class SurveyQuestionsModel(
    var question: String,
    var rateCount: Int,
    val description: String?,
    val hasMessage: Boolean,
    val questionId: Long,
    val lowRatingText: String?,
    val highRatingText: String?,
) : Parcelable {

    class SurveyQuestionsModelCreator : Parcelable.Creator<SurveyQuestionsModel> {
        override fun createFromParcel(parcel: Parcel) =
            SurveyQuestionsModel(
                question = parcel.readString()!!,
                rateCount = parcel.readInt(),
                description = parcel.readString(),
                hasMessage = parcel.readInt() != 0,
                questionId = parcel.readLong(),
                lowRatingText = parcel.readString(),
                highRatingText = parcel.readString(),
            )

        override fun newArray(size: Int): Array<SurveyQuestionsModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(question)
        dest.writeInt(rateCount)
        dest.writeString(description)
        // The Boolean is written as the Int 1 or 0, and any non-zero value reads back as true.
        dest.writeInt(if (hasMessage) 1 else 0)
        dest.writeLong(questionId)
        dest.writeString(lowRatingText)
        dest.writeString(highRatingText)
    }

    companion object {
        @JvmField
        val CREATOR = SurveyQuestionsModelCreator()
    }
}
