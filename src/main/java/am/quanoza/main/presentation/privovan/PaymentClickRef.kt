package am.quanoza.main.presentation.privovan

import app.payment.model2.PaymentMethod

/**
 * Forwards each chosen PaymentMethod, unchanged, to the sheet's onPaymentSelected.
 */
internal class PaymentClickRef(
    private val receiver: AddTipBottomSheet
) : Function1<PaymentMethod, Unit> {
    override fun invoke(
        paymentMethod: PaymentMethod
    ) {
        receiver.onPaymentSelected(paymentMethod)
    }
}
