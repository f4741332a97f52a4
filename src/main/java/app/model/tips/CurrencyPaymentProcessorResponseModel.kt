/*
 * Holds a decoded payment processor's id, name and slug.
 */
package app.model.tips

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * All three keys are required when decoding.
 */
@Serializable
data class CurrencyPaymentProcessorResponseModel(
    @SerialName("id")
    val id: Int,

    @SerialName("name")
    val name: String,

    @SerialName("slug")
    val slug: String
)
