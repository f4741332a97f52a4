package app.model.direction

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Classe modelo que reflete a estrutura de um objeto PriceResponse dentro da API.
 *
 * @Serializable: Indica que a classe pode ser serializada/desserializada usando a biblioteca kotlinx.serialization
 */
@Serializable
data class PriceResponseModel(
    @SerialName("tariffId") val tariffId: Int? = null,
    @SerialName("currency") val currency: String? = null,
    @SerialName("price") val price: Double? = null,
    @SerialName("minFare") val minFare: Double? = null,
    @SerialName("isSurge") val isSurge: Boolean? = null,
)
