/*
 * Session status response whose status decodes through SessionStatusSerializer, defaulting to null
 * when absent.
 */
package app.model.tips

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PaymentSessionStatusResponseModel(
    @SerialName("status")
    @Serializable(SessionStatusSerializer::class)
    val status: SessionStatus? = null,
)
