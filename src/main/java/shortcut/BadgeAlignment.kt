/*
 * Defines three horizontal badge placements; the serial names left and right map to START and END.
 */
package shortcut

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.shortcut.ShortcutBadgeAlignmentType")
public enum class BadgeAlignment {
    @SerialName("left") START,
    @SerialName("center") CENTER,
    @SerialName("right") END,
    ;
}
