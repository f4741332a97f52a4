/*
 * A named group of shuttle lines; the list may be missing, and each entry may also decode as null.
 */
package app.shuttle

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.shuttle.ShuttleRouteGroupResponseModel")
data class ShuttleRouteGroupResponseModel(
        @SerialName("name") val name: String? = null,
        @SerialName("lines") val lines: List<ShuttleLinesResponseModel?>? = null)
