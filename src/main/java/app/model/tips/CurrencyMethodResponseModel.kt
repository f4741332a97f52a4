/*
 * Holds a decoded currency method with its nested payment processor.
 */
package app.model.tips

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * No field has a default, so missing keys fail decoding.
 */
@Serializable
data class CurrencyMethodResponseModel(
    @SerialName("id")
    val id: Int,

    @SerialName("name")
    val name: String,

    @SerialName("paymentProcessor")
    val paymentProcessorModel: CurrencyPaymentProcessorResponseModel
)
