/*
 * Wraps the shortcuts array; a missing key leaves the list null rather than empty.
 */
package shortcut

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ShortcutsResponseModel(
    @SerialName("shortcuts") val shortcuts: List<ShortcutResponseModel>? = null
)
