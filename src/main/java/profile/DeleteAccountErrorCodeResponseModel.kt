/*
 * Carries the status read from a delete-account error's "code" key.
 */
package profile

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.profile.DeleteAccountErrorCodeResponseModel")
data class DeleteAccountErrorCodeResponseModel(
    @Serializable(with = DeleteAccountErrorStatusSerializer::class )
    @SerialName("code") val status: DeleteAccountErrorStatus? = null
)
