/*
 * Wraps the JSON "destinations" array as a list; the key is required.
 */
package app.data.address

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DestinationsResponseModel(
    @SerialName("destinations")
    val destinationsResponseModel: List<DestinationResponseModel>
)
