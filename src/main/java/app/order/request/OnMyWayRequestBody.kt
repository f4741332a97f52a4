/*
 * Serializable request body holding only an optional, null-by-default order id.
 */
package app.order.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OnMyWayRequestBody(
    @SerialName("orderId")
    val orderId: Long? = null
)
