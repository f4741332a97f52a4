/*
 * Decodes a payment profile's JSON "users" and "payments" arrays into linked-user and
 * attached-payment lists, each null when its key is absent.
 */
package app.payment2

import app.payment.model2.AttachPaymentModel
import app.payment.model2.LinkedUserModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PaymentProfileInfoResponseModel (
    @SerialName("users")
    val linkedUsers: List<LinkedUserModel>? = null,
    @SerialName("payments")
    val attachPayments: List<AttachPaymentModel>? = null
) {
}
