/*
 * Converts the survey response into the app's survey model, one question model per response
 * question, in the same order.
 */
package app.survey.source

import app.model.survey.SurveyResponseModel
import app.survey.model.SurveyModel
import app.survey.model.SurveyQuestionsModel
import mapper.Mapper

/** Maps the survey response to SurveyModel, each phrase as its text in the current language. */
class SurveyDataType private constructor() : Mapper<SurveyResponseModel?, SurveyModel?> {

    override fun map(input: SurveyResponseModel?): SurveyModel? {
        // A null response gives null, not an empty survey.
        return input?.let { response ->
            SurveyModel(response.questions.map {
                // The question text is always converted; description and the rating labels are
                // converted only when present and otherwise stay null.
                SurveyQuestionsModel(
                    question = it.question.localizedText(),
                    rateCount = it.rateCount,
                    description = it.description?.localizedText(),
                    hasMessage = it.hasMessage,
                    questionId = it.questionId,
                    lowRatingText = it.lowRatingText?.localizedText(),
                    highRatingText = it.highRatingText?.localizedText(),
                )
            })
        }
    }

    companion object {
        /**
         * The constructor is private, so this shared instance is the only way to obtain the
         * mapper.
         */
        val instance = SurveyDataType()
    }
}
