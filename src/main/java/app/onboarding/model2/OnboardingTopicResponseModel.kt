/*
 * Wraps the topics array; a missing key leaves the list null, not empty.
 */
package app.onboarding.model2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OnboardingTopicResponseModel(
    @SerialName("topics")
    val topic: List<OnboardingResponseModel>? = null
) {
    companion object {}
}
