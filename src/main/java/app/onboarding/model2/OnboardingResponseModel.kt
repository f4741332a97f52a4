/*
 * Decodes one onboarding topic: id, required flag, pages and action; no key has a default, so each
 * must be present.
 */
package app.onboarding.model2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class OnboardingResponseModel(
    @SerialName("topic_id")
    val topicId: Int,
    @SerialName("is_required")
    val isRequired: Boolean,
    @SerialName("messages")
    val messages: List<OnboardingPageResponseModel>,
    @SerialName("action")
    val action: OnBoardingDataResponseModel
) {

    companion object {}

}
