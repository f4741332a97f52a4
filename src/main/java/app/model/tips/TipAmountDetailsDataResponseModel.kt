/*
 * Serializable tip amount entry pairing a Long id with an integer amount.
 */
package app.model.tips

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TipAmountDetailsDataResponseModel(
    @SerialName("id") val id: Long,
    @SerialName("amount") val amount: Int,
)
