/*
 * Pairs an order response with a mutable restartState flag.
 */
package am.quanoza.main.app.models.order

data class ActiveOrders(
    var orderResponse: OrderResponse, var restartState: Boolean
)
