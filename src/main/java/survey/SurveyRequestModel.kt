/*
 * Request body for one survey question's answer, encoded with snake_case keys.
 */
package survey

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("am.quanoza.main.data.model.requestmodel.survey.SurveyRequestModel")
data class SurveyRequestModel(
    @SerialName("question_id") val questionId: Long,
    @SerialName("status") val status: String,
    @SerialName("rate") val rate: Int?,
    @SerialName("message") val message: String?
)
