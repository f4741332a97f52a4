package request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level SerialName names the serial descriptor; JSON keys come from each property's
 * SerialName.
 */
@Serializable
@SerialName("am.quanoza.main.data.model.requestmodel.profile.ProfileInfoRequestModel")
class ProfileInfoRequestModel(@SerialName("mobile") val mobile: String? = null, @SerialName("lastName") val lastName: String? = null, @SerialName("firstName") val firstName: String? = null, @SerialName("email") val email: String? = null)
