/*
 * Serializable request body carrying a payment id and, optionally, the id of a payment to replace.
 */
package app.payment.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * replacePaymentId defaults to null, so callers may leave it out.
 */
@Serializable
@SerialName("am.quanoza.main.data.model.requestmodel.payment.PreparePaymentRequestModel")
data class PreparePaymentRequestModel(

    @SerialName("id")
    val id: Long,
    @SerialName("replacePaymentId")
    val replacePaymentId: Long? = null,

)
