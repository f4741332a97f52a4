/*
 * Decodes one onboarding page: content phrase, image strings and layout, each defaulting to null
 * when its key is absent.
 */
package app.onboarding.model2

import app.model.response2.PhraseResponseModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class OnboardingPageResponseModel(
    @SerialName("content")
    val content: PhraseResponseModel? = null,
    @SerialName("images")
    val images: List<String>? = null,
    @SerialName("layout")
    @Serializable(with = OnboardingPageTypeSerializer::class)
    val layout: OnboardingPageType? = null
) {
    companion object
}
