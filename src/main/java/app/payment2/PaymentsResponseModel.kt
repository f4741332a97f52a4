/*
 * Decodes the payments reply into a profile list and a payment method list, each null when its key
 * is absent.
 */
package app.payment2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable data class PaymentsResponseModel(
    @SerialName("profiles") val profiles: List<ProfileResponseModel>? = null,
    @SerialName("payment_method_ids") val paymentMethods: List<PaymentMethodResponseModel>? = null
)
