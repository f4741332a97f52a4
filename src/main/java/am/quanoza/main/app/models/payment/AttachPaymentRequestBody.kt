/*
 * Sends the profile and payment ids as strings under the JSON keys "id" and "upid".
 */
package am.quanoza.main.app.models.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class AttachPaymentRequestBody(
    @SerialName("id")
    private val profileId: String? = null,
    @SerialName("upid")
    private val paymentId: String? = null,
)
