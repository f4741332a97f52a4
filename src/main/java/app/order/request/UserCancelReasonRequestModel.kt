/*
 * Request body pairing an order id with a reason id; both default to null when absent.
 */
package app.order.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class UserCancelReasonRequestModel(
    @SerialName(value = "orderId")
    val orderId: Long? = null,
    @SerialName(value = "reasonId")
    val reasonId: Long? = null,
)
