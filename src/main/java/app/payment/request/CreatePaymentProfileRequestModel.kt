/*
 * Serializable request body that carries a name and an integer type; either may be left null when
 * the object is built.
 */
package app.payment.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("am.quanoza.main.data.model.requestmodel.payment.CreatePaymentProfileRequestModel")
class CreatePaymentProfileRequestModel(
    @SerialName("name")
    val name: String? = null,
    @SerialName("type")
    val type: Int? = null,
)
