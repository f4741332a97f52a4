/*
 * Lists the order-request error statuses, each mapped to its exact JSON string.
 */
package app.order.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class RequestOrderErrorStatus {
    @SerialName("FARE_CHANGED")
    FARE_CHANGED,

    @SerialName("SURGE_ORDER")
    SURGE_ORDER,
}
