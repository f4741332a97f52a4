/*
 * Wraps the list of shuttle line results under the "search" key, which is null when the key is
 * absent.
 */
package app.shuttle

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SearchShuttleResponseModel(
    @SerialName("search")
    val search: List<ShuttleLinesResponseModel>? = null,
)
