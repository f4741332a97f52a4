/*
 * Suspending callback that passes the payment method, which may be null, to the fragment's
 * setSelectedPayment unchanged.
 */
package am.quanoza.main.presentation.main.tariffs

import app.payment.model2.PaymentMethod

internal class SetSelectedPaymentFunction(private val fragment: TariffsFragment) : suspend (PaymentMethod?) -> Unit {
    override suspend fun invoke(method: PaymentMethod?) {
        fragment.setSelectedPayment(method)
    }
}
