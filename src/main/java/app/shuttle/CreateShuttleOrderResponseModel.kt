/*
 * Holds the order id, read from the response's "order" key and left null when that key is missing.
 */
package app.shuttle

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreateShuttleOrderResponseModel(
    @SerialName("order")
    val orderId: Long? = null,
)
