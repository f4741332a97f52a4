/*
 * Makes a list of survey questions Parcelable by writing the list size and then each question's
 * own parcel form. SurveyModelCreator, exposed as CREATOR, reads them back in the same order.
 */
package app.survey.model

import android.os.Parcel
import android.os.Parcelable

data class SurveyModel(
    val questions: List<SurveyQuestionsModel>
): Parcelable {

    class SurveyModelCreator: Parcelable.Creator<SurveyModel> {
        override fun createFromParcel(parcel: Parcel): SurveyModel {
            val questions = mutableListOf<SurveyQuestionsModel>()
            // The leading count says how many question records follow. For example, 3 reads three
            // SurveyQuestionsModel records in turn.
            val size = parcel.readInt()
            repeat(size) {
                questions.add(SurveyQuestionsModel.CREATOR.createFromParcel(parcel))
            }
            return SurveyModel(questions)
        }

        override fun newArray(size: Int): Array<SurveyModel?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int {
        return 0 
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(questions.size)
        questions.forEach { it.writeToParcel(dest, flags) }
    }

    companion object {
        @JvmField
        val CREATOR = SurveyModelCreator()
    }
}
