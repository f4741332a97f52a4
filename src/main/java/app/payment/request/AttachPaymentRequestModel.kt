/*
 * Serializable request body that pairs a profile id under key "id" with a payment id under key
 * "upid"; both are private and null by default.
 */
package app.payment.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("am.quanoza.main.data.model.requestmodel.payment.AttachPaymentRequestModel")
class AttachPaymentRequestModel(
    @SerialName("id")
    private val profileId: String? = null,
    @SerialName("upid")
    private val paymentId: String? = null,
)
