/*
 * Carries the reply to a payment preparation call, decoded with kotlinx.serialization, where the
 * keys payment, session and currency map onto renamed properties. It turns that reply into an
 * AddTipModel together with a caller-supplied PaymentCallback.
 */
package am.quanoza.main.app.models.privoVan

import am.quanoza.main.app.models.payment.AvailablePaymentModel
import payments.PaymentCallback
import payments.PaymentModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tip.AddTipModel

@Serializable
data class PreparePaymentResponseModel(
    val payee: PayeeResponseModel,
    val amount: String,
    @SerialName("payment")
    val payments: List<PaymentModel>,
    @SerialName("session")
    val sessionId: String,
    val paymentMethodIds: List<AvailablePaymentModel>,
    @SerialName("currency")
    val currencySymbol: String,
    val failUrl: String? = null,
    val successUrl: String? = null
) {
    /**
     * Splits payee into its name and description and passes the remaining fields by position, so
     * this argument order must track AddTipModel's constructor.
     */
    fun toAddTipModel(callback: PaymentCallback): AddTipModel {
        return AddTipModel(
            sessionId,
            payee.name,
            payee.description,
            amount,
            payments,
            callback,
            paymentMethodIds,
            currencySymbol,
            failUrl,
            successUrl
        )
    }
}
