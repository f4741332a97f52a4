/*
 * Holds the decoded profile payload, including a nested avatar object; every field is nullable
 * with a null default, so absent keys still decode.
 */
package profile

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key ask_store_rating is read into appRateEnabled.
 */
@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.profile.ProfileInfoResponseModel")
class ProfileInfoResponseModel(

    @SerialName("mobile")
    val mobile: String? = null,

    @SerialName("lastName")
    val lastName: String? = null,

    @SerialName("avatar")
    val avatar: UserAvatarResponseModel? = null,

    @SerialName("firstName")
    val firstName: String? = null,

    @SerialName("email")
    val email: String? = null,

    @SerialName("ask_store_rating")
    val appRateEnabled: Boolean? = null
)
