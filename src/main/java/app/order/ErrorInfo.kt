/*
 * Carries an order id, readable from outside, with a private call flag and error message.
 */
package app.order

class ErrorInfo(
    private val isCall: Boolean,
    private val errorMsg: String,
    val orderId: Long
)
