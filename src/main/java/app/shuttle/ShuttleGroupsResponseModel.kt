/*
 * Holds shuttle groups decoded from the required groups key; missing it makes decoding fail.
 */
package app.shuttle

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.shuttle.ShuttleGroupsResponseModel")
data class ShuttleGroupsResponseModel(@SerialName("groups") val groups: List<ShuttleGroupResponse>)
