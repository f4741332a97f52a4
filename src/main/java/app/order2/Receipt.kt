/*
 * Bundles a receipt's addresses, create date, payee and payment card; trip duration, currency,
 * order and status are private.
 */
package app.order2

class Receipt(
    val addresses: List<Location2>,
    private val tripDuration: Int,
    val createDate: String,
    private val currency: String,
    private val order: Order,
    val payee: Payee,
    val payment: PaymentCard,
    private val status: Int
)
