/*
 * Serializable image path and name; either may be missing and then stays null.
 */
package data.image

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ImageResponseModel(
    @SerialName("path")
    val path : String? = null,
    @SerialName("name")
    val name : String? = null
)
