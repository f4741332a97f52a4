/*
 * Models one address suggestion group read from JSON: its addresses, a name phrase and a
 * suggestion type.
 */
package app.data.address

import app.model.response2.PhraseResponseModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each field defaults to null when its key is absent, including the address list.
 */
@Serializable
data class SuggestionResponseModel(
	@SerialName("addresses")
	val addresses: List<AddressResponseModel>? = null,
	@SerialName("name")
	val nameModel: PhraseResponseModel? = null,
	@SerialName("type")
	@Serializable(with = SuggestionTypeSerializer::class)
	val suggestionType: SuggestionType? = null,
)
