/*
 * Serializable data class request body with a required Long under key "id" and a required String
 * under key "name".
 */
package app.payment.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("am.quanoza.main.data.model.requestmodel.payment.EditProfileNameRequestModel")
data class EditProfileNameRequestModel(
    @SerialName("id")
    val profileId: Long,
    @SerialName("name")
    val profileName: String,
)
