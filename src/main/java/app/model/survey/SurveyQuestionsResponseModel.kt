/*
 * Describes one survey question decoded from JSON with kotlinx.serialization, mapping each
 * snake_case key onto a property.
 */
package app.model.survey

import app.model.response2.PhraseResponseModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so every key must be present or decoding fails; the nullable phrase
 * fields accept an explicit null.
 */
@Serializable
data class SurveyQuestionsResponseModel(
    @SerialName("question")
    val question: PhraseResponseModel,
    @SerialName("rate_count")
    val rateCount: Int,
    @SerialName("description")
    val description: PhraseResponseModel?,
    @SerialName("has_message")
    val hasMessage: Boolean,
    @SerialName("question_id")
    val questionId: Long,
    @SerialName("low_rating_text")
    val lowRatingText: PhraseResponseModel?,
    @SerialName("high_rating_text")
    val highRatingText: PhraseResponseModel?
)
