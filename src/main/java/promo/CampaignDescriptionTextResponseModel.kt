/*
 * Text for one language: an HTML body and a participant string, each optional and null when
 * absent.
 */
package promo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CampaignDescriptionTextResponseModel(
    @SerialName("html") val html: String? = null,
    @SerialName("participant") val participant: String? = null,
)
