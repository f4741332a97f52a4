package app.suggestion

import app.data.address.SuggestionType

/**
 * suggestionType and name may be null; addresses is a star-projected list.
 */
data class SuggestionAdapterModel(
    val suggestionType: SuggestionType?,
    val addresses: List<*>,
    val iconRes: Int,
    val name: String?
)
