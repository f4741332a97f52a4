/*
 * Response model that wraps the user's avatar, read from the required "avatar" key.
 */
package profile

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.profile.AvatarImageResponseModel")
class AvatarImageResponseModel(
    @SerialName("avatar") val avatar: UserAvatarResponseModel
)
