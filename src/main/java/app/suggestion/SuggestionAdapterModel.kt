package app.suggestion

import app.address.chooser.AddressModel
import app.data.address.SuggestionType

/**
 * suggestionType and name may be null.
 */
data class SuggestionAdapterModel(
    val suggestionType: SuggestionType?,
    val addresses: List<AddressModel>,
    val iconRes: Int,
    val name: String?
)
