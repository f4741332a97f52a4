/*
 * Models a delete-account error body, whose "error" object carries the status code; an absent
 * object is null.
 */
package profile

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.profile.DeleteAccountErrorResponseModel")
data class DeleteAccountErrorResponseModel(
    @SerialName("error") val codeModel: DeleteAccountErrorCodeResponseModel? = null,
)
