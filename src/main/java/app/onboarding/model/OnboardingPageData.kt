/*
 * Plain holder of a topic id, action text, action command and required flag.
 */
package app.onboarding.model

data class OnboardingPageData(
    val topicId: Int,
    val actionText: String,
    val actionCommand: String,
    val isRequired: Boolean,
)
