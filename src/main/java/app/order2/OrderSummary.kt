/*
 * Groups one order's addresses, payment card, track path, distance, fare and status; driverCount,
 * discount, completedDate and rating are private to the class.
 */
package app.order2

class OrderSummary(
    val order: Order,
    val addresses: List<Location2>,
    val payment: PaymentCard,
    private val driverCount: Int,
    val path: List<TrackPoint>,
    val distance: Double,
    private val discount: Float,
    val fare: Float,
    val status: Int,
    val createDate: String,
    private val completedDate: String,
    val currency: String,
    private val rating: Int,
    val cancelled: Boolean
)
