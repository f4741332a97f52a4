/*
 * Wraps an optional list of orders that kotlinx.serialization reads from the "orders" key, with
 * equality and hashing based on that list alone.
 */
package app.order.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("example.app.main.data.model.responsemodel.order.OrdersResponseModel")
class ActiveOrders(
    @SerialName("orders") val orders: List<OrderResponseModel>? = null,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActiveOrders) return false

        if (orders != other.orders) return false

        return true
    }

    override fun hashCode(): Int {
        // A null list hashes to 0, which agrees with equals because two null lists compare equal.
        return orders?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "OrdersResponseModel(orders=$orders)"
    }
}
