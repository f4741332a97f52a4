/*
 * Deserializes a payment response into saved payment profiles and the payment methods available.
 */
package am.quanoza.main.app.models.privoVan

import am.quanoza.main.app.models.payment.AvailablePaymentModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import payment.PaymentModel

@Serializable
data class PaymentResponseModel(
    @SerialName("payment") val paymentProfiles: List<PaymentModel>,
    val paymentMethodIds: List<AvailablePaymentModel>,
)
