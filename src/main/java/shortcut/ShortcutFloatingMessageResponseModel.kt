/*
 * Describes a floating message as received: the message phrase is required, while icon and ttl
 * become null when absent, unlike the non-null ttl of FloatingMessageModel.
 */
package shortcut

import app.model.response2.PhraseResponseModel
import data.image.ImageResponseModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.shortcut.ShortcutFloatingMessageResponseModel")
data class ShortcutFloatingMessageResponseModel(
    @SerialName("message") val messagePhraseModel: PhraseResponseModel,
    @SerialName("icon") val iconModel: ImageResponseModel? = null,
    @SerialName("ttl") val ttl: Long? = null,
)
