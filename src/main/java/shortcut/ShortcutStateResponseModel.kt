/*
 * Holds a shortcut's is_enabled flag and optional disabled_message; the message is null when the
 * JSON leaves it out.
 */
package shortcut

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ShortcutStateResponseModel (
    @SerialName("is_enabled") val isEnabled: Boolean,
    @SerialName("disabled_message") val disabledMessage: String? = null
)
