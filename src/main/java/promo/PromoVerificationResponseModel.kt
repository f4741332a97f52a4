/*
 * Verification response holding a single message string that the JSON must contain.
 */
package promo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PromoVerificationResponseModel(
    @SerialName("message")
    val message: String
)
