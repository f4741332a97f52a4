/*
 * Holds an order-level JSON object decoded by kotlinx.serialization, with its line items nested as
 * InvoiceResponseModel entries in invoice.
 */
package app.invoice

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class InvoiceBaseResponseModel(

    @SerialName("total")
    val total: Double? = null,

    @SerialName("online")
    val online: Boolean? = null,

    @SerialName("rating")
    val rating: Int? = null,

    @SerialName("comment")
    val comment: String? = null,

    @SerialName("orderId")
    val orderId: Long? = null,

    @SerialName("currency")
    val currency: String? = null,

    @SerialName("completed")
    val completed: String? = null,

    @SerialName("blacklisted")
    val blacklisted: Boolean? = null,

    @SerialName("invoice")
    val invoice: List<InvoiceResponseModel>? = null,
)
