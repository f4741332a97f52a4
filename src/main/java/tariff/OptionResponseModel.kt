package tariff

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.model.response2.PhraseResponseModel

/**
 * Модель дополнительной/обязательной опции тарифа.
 */
@Serializable
data class OptionResponseModel(
    @SerialName("id") val id: Long,
    @SerialName("name") val name: PhraseResponseModel,
    @SerialName("group_id") val groupId: Long? = null,
)
