/*
 * Pairs a nullable order id with a list of order cancel reason models.
 */
package app.order.cancel

data class CancelOrderInfoData(
    val orderId: Long?,
    val orderCancelReasons: List<order.model.OrderCancelReasonModel>
)
