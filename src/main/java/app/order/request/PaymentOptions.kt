/*
 * Request body naming a payment, order and profile, plus a patch flag.
 */
package app.order.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All fields default to null, so missing keys still decode.
 */
@Serializable
data class PaymentOptions(
    @SerialName(value = "paymentId")
    val paymentId: Long? = null,
    @SerialName(value = "orderId")
    val orderId: Long? = null,
    @SerialName(value = "profileId")
    val profileId: Long? = null,
    @SerialName(value = "patch")
    val patch: Boolean? = null,
)
