/*
 * Carries a nullable list of orders and an optional extraOrders flag, serializable with kotlinx.
 */
package am.quanoza.main.app.models.order

import kotlinx.serialization.Serializable

import p2.k_2

@Serializable
data class OrderResponse(
    var orders: List<k_2>? = null,
    val extraOrders: Boolean? = null
)
