/*
 * Decodes an onboarding action: a phrase shown as its text and a command string, both required
 * keys.
 */
package app.onboarding.model2

import app.model.response2.PhraseResponseModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class OnBoardingDataResponseModel(
    @SerialName("action_text")
    val text: PhraseResponseModel,
    @SerialName("action_command")
    val command: String
) {
    companion object {}
}
