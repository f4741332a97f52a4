/*
 * Holds a badge's text with its text and background colors for normal and dark variants; each
 * value maps a snake_case JSON key and stays null when missing.
 */
package app.shuttle

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ShuttleBadgeResponseModel(
    @SerialName("text")
    val name: String? = null,
    @SerialName("color")
    val textColor: String? = null,
    @SerialName("bg_color")
    val backgroundColor: String? = null,
    @SerialName("dark_color")
    val darkTextColor: String? = null,
    @SerialName("bg_dark_color")
    val darkBackgroundColor: String? = null,
)
