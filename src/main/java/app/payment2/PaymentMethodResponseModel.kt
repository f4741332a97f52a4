/*
 * Decodes a payment method's JSON "id" and "name", each null when the key is absent.
 */
package app.payment2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PaymentMethodResponseModel (
    @SerialName("id")
    val id: Long? = null,
    @SerialName("name")
    val name: String? = null
) {
}
