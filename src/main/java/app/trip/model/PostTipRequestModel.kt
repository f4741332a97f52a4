/*
 * Serializable tip request carrying an order ID, an amount and a card ID, each defaulting to null
 * when not set.
 */
package app.trip.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PostTipRequestModel(
    @SerialName("orderId")
    val orderId: Long? = null,
    @SerialName("amount")
    val amount: Float? = null,
    @SerialName("cardId")
    val cardId: Long? = null
)
