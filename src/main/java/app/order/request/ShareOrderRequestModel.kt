/*
 * Request body holding a single order id, keyed as snake_case order_id.
 */
package app.order.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ShareOrderRequestModel(
    @SerialName("order_id")
    val orderId: Long? = null,
)
