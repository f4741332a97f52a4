/*
 * Serializable response whose JSON "id" string is read into the type property, alongside currency.
 */
package app.model.tips

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PaymentProcessorResponseModel(
    @SerialName("id") val type: String,
    @SerialName("currency") val currency: String,
)
