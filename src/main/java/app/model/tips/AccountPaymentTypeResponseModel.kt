package app.model.tips

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Serial name is fixed so it does not depend on the package.
@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.tips.AccountPaymentTypeResponseModel")
data class AccountPaymentTypeResponseModel(
    @SerialName("accountId")
    val accountId: String,
    @SerialName("isActivated")
    val isActivated: Boolean,
)
