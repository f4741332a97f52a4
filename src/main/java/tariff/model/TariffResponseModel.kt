package tariff.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One tariff of a car type (CarTypeResponseModel.tariffs); absent fields decode as null.
 */
@Serializable
class TariffResponseModel(
    @SerialName("tariffId")
    val tariffId: Int? = null,

    @SerialName("regionId")
    val regionId: Int? = null,

    @SerialName("name")
    val name: String? = null,
)
