package am.quanoza.main.presentation.privovan

import payment.PaymentModel

/**
 * Forwards each chosen PaymentModel, unchanged, to the sheet's paymentClickCListener.
 */
internal class PaymentClickRef(
    private val receiver: AddTipBottomSheet
) : Function1<PaymentModel, Unit> {
    override fun invoke(
        paymentMethod: PaymentModel
    ) {
        receiver.paymentClickCListener(paymentMethod)
    }
}
