/*
 * Exposes card number and type, while the expiry month stays private to the class.
 */
package app.order2

class PaymentCard(private val expiryMonth: Int, val cardNumber: String, val cardType: String)
