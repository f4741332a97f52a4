/*
 * Response model holding an optional profile id; a missing "id" key decodes as null.
 */
package profile

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.profile.ProfileAccessResponseModel")
class ProfileAccessResponseModel(
    @SerialName("id") val id: Int? = null,
)
