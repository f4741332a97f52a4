/*
 * Maps a purpose JSON object: its phrase text, numeric id and an optional type that stays null
 * when absent.
 */
package purpose.model

import app.model.response2.PhraseResponseModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PurposeResponseModel(
    @SerialName("purpose") val purposeText: PhraseResponseModel,
    @SerialName("purpose_id") val purposeId: Long,
    @SerialName("purpose_type") @Serializable(with = PurposeTypeSerializer::class) val purposeType: PurposeType? = null
)
