/*
 * Holds one optional text per language code and returns the one for the current app language.
 */
package am.quanoza.main.app.data.shuttle

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import l1.LanguagePrefs

@Parcelize
@Serializable
data class Name(
    val hy: String? = null,
    val ru: String? = null,
    val en: String? = null
):Parcelable{

    fun current(): String{
        // Unknown languages fall back to en, and a missing text gives an empty string rather than
        // another language.
        return when(LanguagePrefs.getLanguage()){
            "en" -> en ?: ""
            "hy" -> hy ?: ""
            "ru" -> ru ?: ""
            else -> en ?: ""
        }
    }

}
