/*
 * Serializable request body holding an optional id, mobile and name, each null when not supplied.
 */
package request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("am.quanoza.main.data.model.requestmodel.profile.AttachMemberRequestModel")
class AttachMemberRequestModel(@SerialName("id") private val id: String? = null, @SerialName("mobile") val mobile: String? = null, @SerialName("name") val name: String? = null)
