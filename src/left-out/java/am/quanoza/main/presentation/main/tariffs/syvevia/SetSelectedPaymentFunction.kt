package am.quanoza.main.presentation.main.tariffs.syvevia

import am.quanoza.main.domain.model.payment.PaymentModel

internal class SetSelectedPaymentFunction(private val receiver: SyveViaFragment) : suspend (PaymentModel) -> Unit {
    /**
     * Suspending function type, so it fits where a suspend collector is required.
     */
    override suspend fun invoke(payment: PaymentModel) {
        receiver.setSelectedPayment(payment)
    }
}
