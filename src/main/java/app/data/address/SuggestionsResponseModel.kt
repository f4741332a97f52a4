/*
 * Maps a JSON object's "suggestions" array to a list of SuggestionResponseModel items, and leaves
 * the list null when that key is absent.
 */
package app.data.address

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.addresses.SuggestionsResponseModel")
data class SuggestionsResponseModel(
        @SerialName("suggestions")
        val suggestionsResponseModel: List<SuggestionResponseModel>? = null
)
