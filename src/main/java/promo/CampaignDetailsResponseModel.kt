/*
 * Campaign details decoded from JSON; neither field has a default, so missing keys make decoding
 * fail.
 */
package promo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CampaignDetailsResponseModel(
    @SerialName("payment_method") val paymentMethod: Long,
    @SerialName("compatible_cards") val compatibleCards: List<String>
)
