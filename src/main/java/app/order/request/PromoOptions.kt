/*
 * Request body pairing a promo string with an order and a patch flag.
 */
package app.order.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys decode as null.
 */
@Serializable
data class PromoOptions(
    @SerialName("promo")
    val promo: String? = null,
    @SerialName(value = "orderId")
    val orderId: Long? = null,
    @SerialName(value = "patch")
    val patch: Boolean? = null,
)
