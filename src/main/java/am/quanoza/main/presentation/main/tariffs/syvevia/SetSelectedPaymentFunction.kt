/*
 * Suspending function value that passes each received PaymentMethod unchanged to the fragment's
 * setSelectedPayment.
 */
package am.quanoza.main.presentation.main.tariffs.syvevia

import app.payment.model2.PaymentMethod

internal class SetSelectedPaymentFunction(private val receiver: SyveViaFragment) : suspend (PaymentMethod) -> Unit {
    override suspend fun invoke(payment: PaymentMethod) {
        receiver.setSelectedPayment(payment)
    }
}
