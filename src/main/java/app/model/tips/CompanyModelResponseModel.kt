/*
 * Decodes a company record whose address, company data and employee entries are each decoded by
 * their own serializable models and nested here.
 */
package app.model.tips

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.tips.CompanyModelResponseModel")
data class CompanyModelResponseModel(
    @SerialName("id")
    val id: Long,
    @SerialName("name")
    val name: String,
    @SerialName("phoneNumber")
    val phoneNumber: String?,
    @SerialName("address")
    val address: AddressDataResponseModel,
    @SerialName("description")
    val description: String?,
    @SerialName("company")
    val company: TipsCompanyDataResponseModel,
    @SerialName("employees")
    val employees: List<TipsEmployeeDataResponseModel>,
)
