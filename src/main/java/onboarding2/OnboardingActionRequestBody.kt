package onboarding2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Object presentation of network request model for onboarding action
 */
@Serializable
data class OnboardingActionRequestBody(
    @SerialName("action")
    internal var action: String? = null,
    @SerialName("topic_id")
    internal var topicId: Int
)
