/*
 * Request carrying an order id and a tip amount, each nullable.
 */
package am.quanoza.main.app.models.ride

import kotlinx.serialization.Serializable

@Serializable
data class PostTipRequest(
    val orderId: Int? = null,
    val amount: Float? = null
)
