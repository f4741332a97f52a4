/*
 * Describes a badge as received: the message phrase is required, while alignment and color become
 * null when absent, with alignment decoded through BadgeAlignmentSerializer.
 */
package shortcut

import app.model.response2.PhraseResponseModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.shortcut.ShortcutBadgeResponseModel")
data class ShortcutBadgeResponseModel(
    @SerialName("message") val messagePhraseModel: PhraseResponseModel,
    @SerialName("alignment") @Serializable(with = BadgeAlignmentSerializer::class)
    val alignment: BadgeAlignment? = null,
    @SerialName("color") val colorHex: String? = null,
)
