package app.model.tips

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Serial name is fixed so it does not depend on the package.
@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.tips.TipsEmployeeDataResponseModel")
data class TipsEmployeeDataResponseModel(
    @SerialName("id")
    val id: Long,
    @SerialName("workingEmail")
    val workingEmail: String?,
    @SerialName("position")
    val position: String? = null,
    @SerialName("uid")
    val uid: String?,
    @SerialName("isActive")
    val isActive: Boolean?,
    @SerialName("partner")
    val partner: TipsPartnerDataResponseModel? = null,
    @SerialName("qrPath")
    val qrPath: String,
)
