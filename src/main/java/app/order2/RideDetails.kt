/*
 * Gathers one ride's order, driver, ScoreValue rate, BooleanFlagsValue actions, payment, addresses
 * and track path; price and fare are separate Float values, and passengerCount, status, createDate
 * and rating are private.
 */
package app.order2

class RideDetails(
    val order: Order,
    val driver: Driver,
    val rate: ScoreValue,
    val actions: BooleanFlagsValue,
    val payment: PaymentCard,
    val addresses: List<Location2>,
    private val passengerCount: Int,
    val path: List<TrackPoint>,
    val distance: Double,
    val price: Float,
    val fare: Float,
    private val status: Int,
    private val createDate: String,
    val completedDate: String,
    val currency: String,
    val timestamp: Long,
    private val rating: Int,
    val cancelled: Boolean
)
