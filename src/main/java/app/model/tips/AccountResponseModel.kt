/*
 * Decodes account fields from serialized data; each defaults to null, so absent keys still decode.
 */
package app.model.tips

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AccountResponseModel(
    @SerialName("name")
    val name: String? = null,
    @SerialName("partnerMessage")
    val partnerMessage: String? = null,
    @SerialName("avatar")
    val avatar: String? = null,
)
