package defaultlocation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Serial name is fixed so it does not depend on the package.
@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.defaultlocation.DefaultLocationDataResponseModel")
class DefaultLocationDataResponseModel(
    @SerialName("lat")
    val lat: Double,
    @SerialName("lng")
    val lng: Double,
)
