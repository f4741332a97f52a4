/*
 * Lists the shortcut kinds, each mapped to a lowercase snake_case wire name through its
 * SerialName.
 */
package shortcut

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public enum class ShortcutType {
    @SerialName("main_list")
    MAIN_LIST,

    @SerialName("shuttle")
    SHUTTLE,

    @SerialName("tip")
    TIP,

    @SerialName("link")
    LINK
}
