/*
 * Decodes a tips partner record with id, name and email, plus an optional message and nested
 * avatar.
 */
package app.model.tips

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.tips.TipsPartnerDataResponseModel")
data class TipsPartnerDataResponseModel(
    @SerialName("id")
    val id: Long,
    @SerialName("email")
    val email: String?,
    @SerialName("partnerMessage")
    val partnerMessage: String? = null,
    @SerialName("name")
    val name: String,
    @SerialName("avatar")
    val avatar: CompanyAvatarResponseModel? = null,
)
