/*
 * Holds a decoded company profile with its payment method entries and the ggFee integer.
 */
package app.model.tips

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * Every field defaults to null, so a payload missing any key still decodes.
 */
@Serializable
data class CompanyResponseModel(
    @SerialName("name")
    val name: String? = null,

    @SerialName("companyName")
    val companyName: String? = null,

    @SerialName("avatar")
    val avatar: String? = null,

    @SerialName("companyPaymentMethods")
    val paymentMethods: List<CompanyPaymentMethodResponseModel>? = null,

    @SerialName("ggFee")
    val ggFee: Int? = null,
)
