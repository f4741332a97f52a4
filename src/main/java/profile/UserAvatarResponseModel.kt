/*
 * Holds the avatar object nested in the profile payload; a missing url decodes as null.
 */
package profile

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.profile.UserAvatarResponseModel")
class UserAvatarResponseModel(

    @SerialName("url")
    val url: String? = null
)
