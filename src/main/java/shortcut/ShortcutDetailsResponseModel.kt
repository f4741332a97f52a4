/*
 * Describes a shortcut's details as received; every field defaults to null, so a payload lacking
 * key, name or icon still decodes, and key is read into serviceType through
 * ShortcutTypeKeySerializer.
 */
package shortcut

import app.model.response2.PhraseResponseModel
import data.image.ImageResponseModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.shortcut.ShortcutDetailsResponseModel")
data class ShortcutDetailsResponseModel(
    @SerialName("key") @Serializable(with = ShortcutTypeKeySerializer::class)
    val serviceType: ServiceType? = null,
    @SerialName("name") val namePhraseModel: PhraseResponseModel? = null,
    @SerialName("icon") val iconModel: ImageResponseModel? = null,
)
