/*
 * Serializable response holding an integer id and the nested object under the JSON key "method".
 */
package app.model.tips

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PaymentMethodCurrencyResponseModel(
    @SerialName("id") val id: Int,
    @SerialName("method") val methodModel: CurrencyMethodResponseModel,
)
