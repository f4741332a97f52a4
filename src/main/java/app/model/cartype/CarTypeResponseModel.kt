/*
 * Serializable car type response with type and region ids, tariffs and parking points, where the
 * points key is read into snappingData. Every field defaults to null, so missing keys still
 * decode.
 */
package app.model.cartype

import app.model.response.ParkingPointResponseModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tariff.model.TariffResponseModel

@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.cartype.CarTypeResponseModel")
class CarTypeResponseModel(
    @SerialName(value = "typeId")
    val typeId: Int? = null,

    @SerialName(value = "tariffs")
    val tariffs: List<TariffResponseModel>? = null,

    @SerialName(value = "regionId")
    val regionId: Int? = null,

    @SerialName(value = "points")
    val snappingData: List<ParkingPointResponseModel>? = null,
)
