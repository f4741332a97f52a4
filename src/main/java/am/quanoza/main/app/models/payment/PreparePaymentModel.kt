/*
 * All response fields are nullable; errorMsg maps to the serialized key error_msg, and the others
 * keep their own names.
 */
package am.quanoza.main.app.models.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PreparePaymentModel(
    val error: Boolean? = null,
    @SerialName("error_msg") val errorMsg: String? = null,
    val type: String? = null,
    val uri: String? = null
)
