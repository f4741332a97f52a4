/*
 * Lists the card layouts, which serialize as the lowercase strings "mini" and "standard".
 */
package app.shuttle

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ShuttleCardType {
    @SerialName("mini")
    MINI,
    @SerialName("standard")
    STANDARD,
}
