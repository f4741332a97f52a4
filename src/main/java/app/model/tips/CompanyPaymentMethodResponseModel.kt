/*
 * Holds one decoded company payment method with its id, enabled flag and currency.
 */
package app.model.tips

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * No field has a default, so any missing key fails decoding.
 */
@Serializable
data class CompanyPaymentMethodResponseModel(
    @SerialName("id")
    val id: Int,

    @SerialName("isEnabled")
    val isEnabled: Boolean,

    @SerialName("paymentMethodCurrency")
    val paymentMethodCurrencyModel: PaymentMethodCurrencyResponseModel
)
