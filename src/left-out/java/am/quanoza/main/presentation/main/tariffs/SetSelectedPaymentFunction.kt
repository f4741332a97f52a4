package am.quanoza.main.presentation.main.tariffs

import am.quanoza.main.domain.model.payment.PaymentModel

/**
 * Forwards the payment to the fragment, including null, without checking it.
 */
internal class SetSelectedPaymentFunction(private val fragment: TariffsFragment) : suspend (PaymentModel?) -> Unit {
    override suspend fun invoke(method: PaymentModel?) {
        fragment.setSelectedPayment(method)
    }
}
