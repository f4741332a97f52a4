/*
 * Describes one line item of the invoice list, decoded by kotlinx.serialization with every field
 * nullable.
 */
package app.invoice

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An absent key leaves its field null, so price, metric and discount need null checks before use.
 */
@Serializable
data class InvoiceResponseModel(

    @SerialName("id")
    val id: Int? = null,

    @SerialName("unit")
    val unit: Int? = null,

    @SerialName("order")
    val order: Int? = null,

    @SerialName("price")
    val price: Double? = null,

    @SerialName("metric")
    val metric: Double? = null,

    @SerialName("discount")
    val discount: Boolean? = null,

    @SerialName("displayName")
    val displayName: String? = null,
)
