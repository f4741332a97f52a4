/*
 * Decodes a serialized avatar object into one url string, which may be null.
 */
package app.model.tips

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.tips.CompanyAvatarResponseModel")
data class CompanyAvatarResponseModel(
    @SerialName("url")
    val url: String?,
)
