/*
 * Serializable request body that pairs an order id with a user payment id.
 */
package app.payment.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Neither field has a default, so decoding fails if either key is missing.
 */
@Serializable
@SerialName("am.quanoza.main.data.model.requestmodel.payment.RechargeOrderRequestModel")
data class RechargeOrderRequestModel(

    @SerialName("orderId")
    val orderId: Long,
    @SerialName("userPaymentId")
    val userPaymentId: Long,

)
