/*
 * Maps the "hy", "ru" and "en" JSON fields to description texts and picks one of them for the
 * current app language.
 */
package promo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.locale.LocaleHelper

@Serializable
data class CampaignDescriptionResponseModel(
    @SerialName("hy") val hy: CampaignDescriptionTextResponseModel? = null,
    @SerialName("ru") val ru: CampaignDescriptionTextResponseModel? = null,
    @SerialName("en") val en: CampaignDescriptionTextResponseModel? = null,
) {
    fun getLocalized(): CampaignDescriptionTextResponseModel?{
        // Tries the current language first, then falls back: for "ru" with ru null, en is
        // returned; unknown languages use en, hy, ru order; null only if all three are missing.
        return when (LocaleHelper.getCurrentLanguage()) {
            "hy" -> hy ?: en ?: ru
            "ru" -> ru ?: en ?: hy
            "en" -> en ?: hy ?: ru
            else -> en ?: hy ?: ru
        }
    }
}
