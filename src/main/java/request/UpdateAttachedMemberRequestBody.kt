/*
 * Serializable request body pairing an optional pid with a name.
 */
package request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("am.quanoza.main.data.model.requestmodel.profile.UpdateAttachedMemberRequestBody")
class UpdateAttachedMemberRequestBody(@SerialName("pid") private val pid: String? = null, @SerialName("name") private val name: String? = null)
