package tariff

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Модель постоянных и дополнительных опций тарифа.
 */
@Serializable
data class OptionsResponseModel(
    @SerialName("permanent") val permanent: List<OptionResponseModel>? = null,
    @SerialName("optional") val optional: List<OptionResponseModel>? = null,
)
