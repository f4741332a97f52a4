/*
 * Maps order lifecycle states to the strings "0" through "6" in declaration order, so each status
 * travels as a digit string, for example "2" for ACCEPTED.
 */
package app.order.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.order.OrderStatusResponseModel")
enum class OrderStatus {
    @SerialName("0")
    UPCOMING,

    @SerialName("1")
    SEARCHING,

    @SerialName("2")
    ACCEPTED,

    @SerialName("3")
    WAITING,

    @SerialName("4")
    PROCESSING,

    @SerialName("5")
    COMPLETED,

    @SerialName("6")
    CANCELED
}
