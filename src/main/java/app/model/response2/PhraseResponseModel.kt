package app.model.response2

import android.os.Parcelable
import app.locale.LocaleHelper
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class PhraseResponseModel(
    @SerialName("hy") val hy: String? = null,
    @SerialName("ru") val ru: String? = null,
    @SerialName("en") val en: String? = null
) : Parcelable {

    // Picks the text for the current language, falling back to the other translations; blank ones are skipped
    fun localizedText(): String {
        val lang = LocaleHelper.getCurrentLanguage()
        // Any language code other than en, hy or ru falls to the English-first order; every order
        // lists all three translations.
        val order = when (lang) {
            "en" -> listOf(en, hy, ru)
            "hy" -> listOf(hy, en, ru)
            "ru" -> listOf(ru, en, hy)
            else -> listOf(en, hy, ru)
        }
        // Returns an empty string, never null, when all three translations are null or blank.
        return order.firstNotNullOfOrNull { it?.takeIf { s -> s.isNotBlank() } } ?: ""
    }
}
