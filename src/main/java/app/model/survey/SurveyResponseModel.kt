/*
 * Decodes a survey payload whose required "questions" key holds the list of question models.
 */
package app.model.survey

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SurveyResponseModel(
    @SerialName("questions")
    val questions: List<SurveyQuestionsResponseModel>
)
