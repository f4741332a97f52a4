/*
 * Lists page layouts; wire names webview and general map to WEB_VIEW and GENERAL.
 */
package app.onboarding.model2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class OnboardingPageType {
    @SerialName("webview")
    WEB_VIEW,
    @SerialName("general")
    GENERAL;

    companion object {}
}
