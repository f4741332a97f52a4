/*
 * Describes a payment profile for kotlinx.serialization; every field is nullable and defaults to
 * null, so JSON missing any key still decodes, and payments nests PaymentResponseModel entries.
 */
package app.payment2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.payment.ProfileResponseModel")
data class ProfileResponseModel(
    @SerialName("id")
    val id: Long? = null,
    @SerialName("name")
    val name: String? = null,
    @SerialName("default")
    val default: Boolean? = null,
    @SerialName("shared")
    val shared: Boolean? = null,
    @SerialName("payments")
    val payments: List<PaymentResponseModel>? = null
)
