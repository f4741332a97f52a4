package am.quanoza.main.presentation.settings.chooseLanguage

import androidx.recyclerview.widget.DiffUtil

/**
 * Data model representing a language option in the language selection UI.
 *
 * @property languageCode The language code
 * @property languageName The display name of the language
 * @property isSelected Whether this language is currently selected
 */
data class LanguageModel(
    val languageCode: String,
    val languageName: String,
    var isSelected: Boolean,
) {
    companion object {
        /**
         * DiffUtil callback for calculating list differences with DiffUtil.
         */
        val diffCallback = object : DiffUtil.ItemCallback<LanguageModel>() {
            // Rows are matched by languageCode alone, so a code should appear only once in the
            // list.
            override fun areItemsTheSame(oldItem: LanguageModel, newItem: LanguageModel): Boolean {
                return oldItem.languageCode == newItem.languageCode
            }
            override fun areContentsTheSame(oldItem: LanguageModel, newItem: LanguageModel): Boolean {
                // Data-class equality includes isSelected, so a change in selection counts as a
                // content change.
                return oldItem == newItem
            }
        }
    }
}
