/*
 * Pairs a conflict's type, kept as a plain string rather than a ConditionType, with its phrase
 * description; decoding needs both keys.
 */
package tariff

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.model.response2.PhraseResponseModel

@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.tariffstate.ConflictResponseModel")
public data class ConflictResponseModel(
    @SerialName("type") val type: String,
    @SerialName("description") val description: PhraseResponseModel
)
