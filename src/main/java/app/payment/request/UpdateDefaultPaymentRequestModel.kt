/*
 * Serializable request body holding a single flag, sent under the key "default".
 */
package app.payment.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The one Boolean is required and has no default value.
 */
@Serializable
@SerialName("am.quanoza.main.data.model.requestmodel.payment.UpdateDefaultPaymentRequestModel")
data class UpdateDefaultPaymentRequestModel(
    @SerialName("default")
    val default: Boolean,
)
