/*
 * Pairs an order id with its list of searching messages.
 */
package app.order.model

data class OrderSearchingModel(
	val orderId: Long,
	val messages: List<OrderSearchingMessageModel>
)
