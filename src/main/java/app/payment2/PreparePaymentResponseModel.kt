/*
 * Decodes the reply to a payment preparation request into an error flag, a type and a uri, each
 * null when absent.
 */
package app.payment2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable class PreparePaymentResponseModel
internal constructor(
    @SerialName("error") val error: Boolean? = null,
    @SerialName("type") val type: String? = null,
    @SerialName("uri") val uri: String? = null
)
