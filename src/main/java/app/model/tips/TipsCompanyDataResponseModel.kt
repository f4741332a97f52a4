/*
 * Decodes a company's contact details, tip amounts, avatar and cover from JSON; every field but
 * tipAmounts accepts null.
 */
package app.model.tips

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TipsCompanyDataResponseModel(
    @SerialName("id") val id: Long?,
    @SerialName("phoneNumber") val phoneNumber: String?,
    @SerialName("email") val email: String?,
    @SerialName("name") val name: String?,
    @SerialName("companyName") val companyName: String?,
    @SerialName("tipAmounts") val tipAmounts: List<TipAmountDetailsDataResponseModel>,
    @SerialName("avatar") val avatar: CompanyAvatarResponseModel?,
    @SerialName("countryCode") val countryCode: String?,
    @SerialName("cover") val cover: CompanyAvatarResponseModel?,
)
